package crop

/**
 * How an image is fitted into a container: its [scale], the fitted [width] and [height], and the
 * letterbox offsets that centre it.
 */
data class FitTransform(
    val scale: Float,
    val width: Float,
    val height: Float,
    val offsetX: Float,
    val offsetY: Float,
)
