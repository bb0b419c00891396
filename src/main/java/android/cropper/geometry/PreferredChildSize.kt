/*
 * Holds a crop rectangle with the child sizes before and after scaling.
 */
package android.cropper.geometry

import android.graphics.Rect
import android.util.Size

internal data class PreferredChildSize(
    val cropRectBeforeScaling: Rect,
    val childSizeToScale: Size,
    val originalSelectedChildSize: Size,
)
