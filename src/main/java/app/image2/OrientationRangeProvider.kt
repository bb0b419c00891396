package app.image2

/**
 * Device orientation ranges, in degrees, that turn the capture outputs: around 90 degrees the
 * device is held on its right side (ROTATION_270), around 180 upside down, around 270 on its left
 * side (ROTATION_90).
 */
object OrientationRangeProvider {
    fun range270(): IntRange = 45 until 135

    fun range180(): IntRange = 135 until 225

    fun range90(): IntRange = 225 until 315
}
