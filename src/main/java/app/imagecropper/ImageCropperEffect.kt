package app.imagecropper

/** One-shot effects of [ImageCropperViewModel] that the screen handles. */
sealed interface ImageCropperEffect {
    data object Loaded : ImageCropperEffect

    /** The crop the user accepted, as the uri string [id] of the saved image. */
    data class Selected(val id: String) : ImageCropperEffect
}
