/*
 * Shows the image cropper for the route's image. It asks the view model to load the image, turns
 * the view model's image uri into a bitmap with Coil, and shows a spinner while that runs, an
 * error message if it fails, or the cropper once it succeeds. Every crop action goes from the
 * buttons, sliders and drags to the cropper's state holder. The holder reports back through
 * onAction: a saved crop becomes a Select for the view model, and the view model's Selected effect
 * reaches the caller as a CropResult.
 */
package app.imagecropper

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RotateLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.cropper.presentation.CropAction
import app.cropper.presentation.ImageCropperStateHolder
import app.cropper.presentation.SimpleImageCropper
import app.cropper.presentation.rememberImageCropperStateHolder
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.environments.state.ScaffoldState
import app.locale.keys.MessageKey
import app.theme.OnPrimaryColor
import app.theme.PrimaryColor
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import com.melnenix.library.cropper.presentation.screen.CropResult
import common.ShiftsCalendarEffects
import org.koin.compose.viewmodel.koinViewModel

/**
 * The image cropper: loads the route's image, lets the user move the crop frame, rotate the image
 * and change its brightness and contrast, and hands the saved crop to [cropImage].
 */
@Composable
fun ImageCropperScreenRoot(
    scaffoldState: ScaffoldState,
    navigationUp: () -> Unit,
    cropImage: (CropResult) -> Unit,
    viewModel: ImageCropperViewModel = koinViewModel(),
) {
    val state = viewModel.state.value
    // remember keyed on cropImage keeps the same effect handler across recompositions and replaces
    // it only when the caller passes a new callback.
    ShiftsCalendarEffects(
        viewModel.events,
        onEvent = remember(cropImage) {
            { effect: ImageCropperEffect ->
                when (effect) {
                    // The when has to cover every ImageCropperEffect, so Loaded needs a branch
                    // even though it does nothing here.
                    ImageCropperEffect.Loaded -> Unit
                    is ImageCropperEffect.Selected -> cropImage(CropResult(effect.id))
                }
            }
        },
    )
    // Keyed on the view model, the load runs once for each view model instance rather than on
    // every recomposition.
    LaunchedEffect(viewModel) { viewModel.loadImage() }
    scaffoldState.initState(containerColor = Color.Black, contentColor = Color.White)

    val context = LocalContext.current
    // Null while loading; a failed load gives an empty result.
    val image by produceState<Result<ImageBitmap>?>(null, state.imageUri) {
        // Keyed on imageUri, a new uri restarts the load. A null uri sets the value back to null,
        // so the spinner shows. runCatching turns the exception from loadBitmap into a failed
        // Result, and that failure shows the error message.
        value = state.imageUri?.let { uri -> runCatching { loadBitmap(context, uri) } }
    }
    // The delegated image property can't be smart-cast, so this local copy is what lets the
    // branches below treat it as non-null.
    val loaded = image
    when {
        loaded == null -> loadingSpinner(Modifier.fillMaxSize())
        loaded.isFailure -> errorMessage(
            error = state.strings[MessageKey.CROPPER_EDIT_ERROR],
            modifier = Modifier.fillMaxSize(),
        )
        else -> {
            // Keyed so the handler handed to the state holder changes only when the view model or
            // navigationUp changes.
            val onAction = remember(viewModel, navigationUp) {
                { event: CropperEvent ->
                    when (event) {
                        // The saved crop becomes the screen's selection, which the caller receives.
                        is CropperEvent.SaveImage -> viewModel.handleAction(CropperEvent.Select(event.uri))
                        // Cancel leaves the screen directly, without going through the view model.
                        CropperEvent.Cancel -> navigationUp()
                        else -> viewModel.handleAction(event)
                    }
                }
            }
            // Reaching this branch means the result is neither null nor a failure, so getOrThrow
            // returns the bitmap and doesn't throw.
            ImageCropperContent(
                stateHolder = rememberImageCropperStateHolder(loaded.getOrThrow(), onAction),
                state = state,
            )
        }
    }
}

private suspend fun loadBitmap(context: Context, uri: String): ImageBitmap {
    // Hardware bitmaps can't have their pixels read, so allowHardware(false) keeps the result a
    // software bitmap that the cropper can work on.
    val request = ImageRequest.Builder(context).data(uri).allowHardware(false).build()
    val result = context.imageLoader.execute(request)
    // An error result, or one with no image, throws here, and the caller's runCatching turns that
    // into the error message.
    return (result as? SuccessResult)?.image?.toBitmap()?.asImageBitmap()
        ?: throw IllegalStateException("Image not loaded: $uri")
}

/**
 * Lays the crop frame over the remaining height, then the brightness and contrast sliders, then a
 * row of cancel, rotate, undo and accept buttons. Each of these only sends a CropAction to the
 * state holder.
 */
@Composable
private fun ImageCropperContent(
    stateHolder: ImageCropperStateHolder,
    state: ImageCropperState,
) {
    val context = LocalContext.current
    val image = stateHolder.image
    Column(Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The frame has the image's own proportions, so the bitmap fills it exactly.
            SimpleImageCropper(
                stateHolder = stateHolder,
                modifier = Modifier
                    .aspectRatio(image.width.toFloat() / image.height.toFloat())
                    .pointerInput(stateHolder) {
                        // onDragStart passes the touch position so the holder can choose a corner,
                        // and both end and cancel clear it with null. consume() keeps enclosing
                        // handlers from also acting on the drag.
                        detectDragGestures(
                            onDragStart = { stateHolder.handleAction(CropAction.OnDraggingCornerChange(it)) },
                            onDragEnd = { stateHolder.handleAction(CropAction.OnDraggingCornerChange(null)) },
                            onDragCancel = { stateHolder.handleAction(CropAction.OnDraggingCornerChange(null)) },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                stateHolder.handleAction(CropAction.OnDrag(dragAmount))
                            },
                        )
                    },
            )
        }
        // Brightness runs from -100 to 100, so 0 sits in the middle of the slider.
        AdjustmentSlider(
            label = state.strings[MessageKey.BRIGHTNESS],
            value = stateHolder.brightness,
            range = -100f..100f,
            onValueChange = { stateHolder.handleAction(CropAction.OnBrightnessChange(it)) },
        )
        // Contrast runs from 0 to 2, so 1 sits in the middle of the slider.
        AdjustmentSlider(
            label = state.strings[MessageKey.CONTRAST],
            value = stateHolder.contrast,
            range = 0f..2f,
            onValueChange = { stateHolder.handleAction(CropAction.OnContrastChange(it)) },
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The holder reports this as CropperEvent.Cancel, which onAction turns into
            // navigationUp.
            TextButton(onClick = { stateHolder.handleAction(CropAction.OnCancelClick) }) {
                Text(state.strings[MessageKey.CANCEL], color = Color.White)
            }
            TextButton(onClick = { stateHolder.handleAction(CropAction.OnRotateClick) }) {
                Icon(Icons.Filled.RotateLeft, contentDescription = null, tint = Color.White)
            }
            TextButton(onClick = { stateHolder.handleAction(CropAction.OnUndoSettingsClick) }) {
                Text(state.strings[MessageKey.EDITOR_UNDO_ADJUSTMENTS], color = Color.White)
            }
            // The context is passed along so the holder can save the crop. The holder then sends
            // SaveImage, which onAction turns into Select.
            TextButton(onClick = { stateHolder.handleAction(CropAction.OnCropImageClick(context)) }) {
                Text(state.strings[MessageKey.ACCEPT], color = Color.White)
            }
        }
    }
}

/**
 * Puts a white label above a Slider whose thumb and track come from ImageCropperSingletons rather
 * than Material's defaults.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AdjustmentSlider(
    label: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(label, color = Color.White)
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = range,
            thumb = ImageCropperSingletons.emptyLambda,
            track = ImageCropperSingletons.sliderStateLambda,
        )
    }
}

/** The slider's track in the app's colours. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun renderSlideTrack(sliderState: SliderState) {
    // A 4 dp track, with the filled part in PrimaryColor and the rest in gray.
    SliderDefaults.Track(
        sliderState = sliderState,
        modifier = Modifier.height(4.dp),
        colors = SliderDefaults.colors(activeTrackColor = PrimaryColor, inactiveTrackColor = Color.Gray),
    )
}

/** The slider's thumb: a plain round handle. */
@Composable
internal fun renderSliderThumb() {
    // A 20 dp circle filled with OnPrimaryColor.
    Box(
        Modifier
            .size(20.dp)
            .background(OnPrimaryColor, CircleShape),
    )
}
