package cropper

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.cropper.ScreenImageCropper
import app.environments.state.ScaffoldState
import com.melnenix.library.cropper.navigation.CropperScreens

/**
 * Registers the image cropper: its route carries the image and the aspect ratio that the cropper's
 * view model reads; the saved crop goes back to the caller through [stringResult] as its uri
 * string, and going up calls [finish].
 */
fun NavGraphBuilder.cropperFeature(
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    stringResult: (String) -> Unit,
    screens: CropperScreens,
) {
    composable<ScreenImageCropper> {
        screens.imageCropperScreen.Screen(
            scaffoldState = scaffoldState,
            onNavigateUp = finish,
            onCropImage = { result -> stringResult(result.uri) },
        )
    }
}
