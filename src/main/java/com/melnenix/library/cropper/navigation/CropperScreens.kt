package com.melnenix.library.cropper.navigation

import com.melnenix.library.cropper.presentation.screen.ImageCropperScreen
import org.koin.core.annotation.Single

/**
 * Typed registry of the Cropper screens.
 *
 * Koin builds this single entry from the injectable screen instances.
 */
@Single
data class CropperScreens(
    val imageCropperScreen: ImageCropperScreen,
)
