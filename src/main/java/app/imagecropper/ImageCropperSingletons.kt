/*
 * Holds two composable lambdas that take a SliderState. One renders through renderSlideTrack with
 * the given state. The other calls renderSliderThumb and does not use the state it receives.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.imagecropper

import androidx.compose.runtime.Composable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState

internal object ImageCropperSingletons{
    @Composable
    private fun sliderContent(sliderState: SliderState){
        renderSlideTrack(sliderState)
    }
    @Composable
    private fun emptyContent(sliderState: SliderState){
        renderSliderThumb()

    }
    /**
     * The slider state is passed to emptyContent, but emptyContent does not read it.
     */
    val emptyLambda: @Composable (sliderState: SliderState) -> Unit = {
        emptyContent(it)
    }
    val sliderStateLambda: @Composable (sliderState: SliderState) -> Unit = {
        sliderContent(it)
    }
}
