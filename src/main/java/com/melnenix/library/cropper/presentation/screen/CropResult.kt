package com.melnenix.library.cropper.presentation.screen

/** The image cropper's result: [uri] is the file uri string of the saved, cropped image. */
data class CropResult(val uri: String)
