package crop

/** The quarter turns the cropper can apply to the image. */
enum class RotationDegrees {
    DEGREE_0,
    DEGREE_90,
    DEGREE_180,
    DEGREE_270,
}
