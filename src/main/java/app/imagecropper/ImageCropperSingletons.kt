package app.imagecropper

import androidx.compose.runtime.Composable
import app.material.i3_2

internal object ImageCropperSingletons{
    @Composable
    private fun sliderContent(sliderState: i3_2){
        renderSlideTrack(sliderState)
    }
    @Composable
    private fun emptyContent(sliderState: i3_2){
        renderSliderThumb()

    }
    /**
     * Renders only the thumb and ignores the slider state passed in.
     */
    val emptyLambda: @Composable (sliderState: i3_2) -> Unit = {
        emptyContent(it)
    }
    /**
     * Kept in vals so every caller gets the same lambda instance.
     */
    val sliderStateLambda: @Composable (sliderState: i3_2) -> Unit = {
        sliderContent(it)
    }
}
