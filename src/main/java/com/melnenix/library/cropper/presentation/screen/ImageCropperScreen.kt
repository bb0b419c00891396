/*
 * Exposes a composable entry point for the image cropper screen, passing the scaffold state,
 * navigate-up callback and crop-result callback unchanged to ImageCropperScreenRoot.
 */
package com.melnenix.library.cropper.presentation.screen

import androidx.compose.runtime.Composable
import app.imagecropper.ImageCropperScreenRoot
import org.koin.core.annotation.Single
import app.environments.state.ScaffoldState

/**
 * Koin provides one shared instance of this screen holder.
 */
@Single
class ImageCropperScreen {
    @Composable
    fun Screen(
        scaffoldState: ScaffoldState,
        onNavigateUp: () -> Unit,
        onCropImage: (CropResult) -> Unit,
    ) {
        ImageCropperScreenRoot(
            scaffoldState = scaffoldState,
            navigationUp = onNavigateUp,
            cropImage = onCropImage,
        )
    }
}
