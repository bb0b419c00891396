/*
 * Form state for the image cropper: the shared loading, error and strings fields plus the image
 * URI and the aspect ratio to crop to.
 */
package app.imagecropper

import base.FormState
import app.locale.strings.Strings

data class ImageCropperState(
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val imageUri: String? = null,
    val aspectRatio: Float = 1f
) : FormState {
    /**
     * Replaces only the three shared fields through copy and keeps imageUri and aspectRatio
     * unchanged.
     */
    override fun update(
        strings: Strings,
        isLoading: Boolean,
        error: String?
    ): ImageCropperState {
        return this.copy(
            strings = strings,
            isLoading = isLoading,
            error = error
        )
    }
}
