/*
 * Immutable screen state holding the content and format being encoded, the rendered bitmap, and
 * the strings, loading flag and error that FormState requires. update replaces the last three
 * through copy.
 */
package barcode

import android.graphics.Bitmap
import app.locale.strings.Strings
import barcodeformat.BarcodeFormat
import base.FormState

data class PostCardState(
    val content: String? = null,
    val format: BarcodeFormat? = null,
    val card: Bitmap? = null,
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null
) : FormState {
    override fun update(strings: Strings, isLoading: Boolean, error: String?) =
        copy(strings = strings, isLoading = isLoading, error = error)
}
