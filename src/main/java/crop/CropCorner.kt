package crop

/** The corner of the crop frame that the user has grabbed. */
enum class CropCorner {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight,
}
