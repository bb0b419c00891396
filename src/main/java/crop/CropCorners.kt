package crop

import androidx.compose.ui.geometry.Offset

/**
 * Each omitted corner gets its own Offset.Zero default, evaluated per construction.
 */
data class CropCorners(
    val topLeft: Offset = Offset.Zero,
    val topRight: Offset = Offset.Zero,
    val bottomLeft: Offset = Offset.Zero,
    val bottomRight: Offset = Offset.Zero,
)
