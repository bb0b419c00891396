package crop

import androidx.compose.ui.geometry.Offset

/**
 * The rectangle, in the cropper's container coordinates, that the displayed image fills: the crop
 * corners are kept inside it.
 */
data class CropBounds(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) {
    /** True when [point] lies inside these bounds, edges included. */
    fun contains(point: Offset): Boolean =
        point.x in left..right && point.y in top..bottom
}
