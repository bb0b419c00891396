package app.imagecropper

/**
 * What the cropper screen reports: [Load] and [Select] go to [ImageCropperViewModel.handleAction];
 * the crop frame's state holder sends [SaveImage] with the saved crop and [Cancel].
 */
interface CropperEvent {
    data object Load : CropperEvent

    /** [value] is the uri string of the cropped image that the caller receives. */
    data class Select(val value: String) : CropperEvent

    /** The cropped image was saved to [uri] (a file uri string). */
    data class SaveImage(val uri: String) : CropperEvent

    data object Cancel : CropperEvent
}
