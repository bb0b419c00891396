/*
 * Holds the Compose state of an image crop screen: the processed image, brightness, contrast,
 * rotation, container size, fitted bounds, the four corner positions and the drag status. UI
 * events arrive as CropAction values through handleAction. Edits re-render originalImage on a
 * background job, and rotate and undo wait for that job before recomputing the crop through
 * resetCrop. A press picks a corner or the whole rectangle, and later drag offsets move it. The
 * crop click saves a JPEG and reports its URI through onAction.
 */
package app.cropper.presentation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Constraints
import app.image3.saveBitmapAsJpeg
import app.image4.adjustBottomLeftCornerWithin
import app.image4.adjustBottomRightCornerWithin
import app.image4.adjustContrast
import app.image4.adjustTopLeftCornerWithin
import app.image4.adjustTopRightCornerWithin
import app.image4.clampToBounds
import app.image4.computeFitBounds
import app.image4.cropBitmap
import app.image4.isWithinDistance
import app.image4.moveAllCornersWithin
import app.image4.rotateBitmap
import app.imagecropper.CropperEvent
import crop.CropBounds
import crop.CropCorner
import crop.CropCorners
import crop.RotationDegrees
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ImageCropperStateHolder хранит состояние кропа: яркость, контраст,
 * поворот, границы кропа, координаты углов, драг-жесты и сохранение
 * кропнутого файла.
 */

@Composable
fun rememberImageCropperStateHolder(
    image: ImageBitmap,
    onAction: (CropperEvent) -> Unit,
    scope: CoroutineScope = rememberCoroutineScope(),
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
): ImageCropperStateHolder {
    // A new image, onAction or scope creates a fresh holder with the starting settings. A changed
    // defaultDispatcher alone keeps the old holder.
    return remember(key1 = image, key2 = onAction, key3 = scope) {
        ImageCropperStateHolder(
            originalImage = image,
            onAction = onAction,
            scope = scope,
            defaultDispatcher = defaultDispatcher,
        )
    }
}

class ImageCropperStateHolder(
    val originalImage: ImageBitmap,
    private val onAction: (CropperEvent) -> Unit,
    private val scope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Starts as originalImage and is replaced by each finished job, so saving crops the edited,
     * rotated image.
     */
    private val imageState: MutableState<ImageBitmap> = mutableStateOf(originalImage)
    private var scopeJob: Job? = null

    /**
     * Only resetCrop sets this. The default Constraints() is unbounded, so resetCrop must run
     * before the corners or saving use the size.
     */
    private val cropSizeState: MutableState<Constraints> = mutableStateOf(Constraints())
    private val cropSize: Constraints
        get() = cropSizeState.value

    private fun setCropSize(value: Constraints) {
        cropSizeState.value = value
    }

    /**
     * Restores the same starting values the states are created with and then re-renders the image.
     * The crop is reset only after that job ends, because the fitted bounds are computed from the
     * new image. invokeOnCompletion also fires on cancellation, so the reset still runs if a newer
     * action restarts the job.
     */
    private fun resetSettings() {
        setBrightnessValue(0.0f)
        setContrastValue(1.0f)
        setRotation(RotationDegrees.DEGREE_0)

        restartImageJob()
            ?.invokeOnCompletion {
                resetCrop(cropSize)
            }
    }

    /**
     * Fitted bounds from resetCrop, passed to every corner clamp and adjustment. They are all
     * zeros until resetCrop runs.
     */
    private val cropBoundsState: MutableState<CropBounds> = mutableStateOf(CropBounds(0.0f, 0.0f, 0.0f, 0.0f))
    private val cropBounds: CropBounds
        get() = cropBoundsState.value

    val image: ImageBitmap
        get() = imageState.value

    private fun setCropBounds(value: CropBounds) {
        cropBoundsState.value = value
    }

    private val brightnessAnimatable = mutableFloatStateOf(0.0f)
    private val contrastAnimatable = mutableFloatStateOf(1.0f)

    val brightness: Float
        get() = brightnessAnimatable.floatValue

    private fun setBrightnessValue(brightness: Float) {
        brightnessAnimatable.floatValue = brightness
    }

    /**
     * The value is stored before the job launches because the job reads brightness when it runs.
     */
    private fun onBrightnessChange(brightness: Float) {
        setBrightnessValue(brightness)
        restartImageJob()
    }

    val contrast: Float
        get() = contrastAnimatable.floatValue

    private fun setContrastValue(contrast: Float) {
        contrastAnimatable.floatValue = contrast
    }

    private fun onContrastChange(contrast: Float) {
        setContrastValue(contrast)
        restartImageJob()
    }

    private val cornerOffsetsState: MutableState<CropCorners> = mutableStateOf(CropCorners())
    val cornerOffsets: CropCorners
        get() = cornerOffsetsState.value

    private fun setCornerOffsets(value: CropCorners) {
        cornerOffsetsState.value = value
    }

    private val draggingCornerState: MutableState<CropCorner?> = mutableStateOf(null)
    private val draggingCorner: CropCorner?
        get() = draggingCornerState.value

    private fun setDraggingCorner(value: CropCorner?) {
        draggingCornerState.value = value
    }

    private val isDraggingState: MutableState<Boolean> = mutableStateOf(false)
    private val isDragging: Boolean
        get() = isDraggingState.value

    private fun setDragging(value: Boolean) {
        isDraggingState.value = value
    }

    private fun setImage(value: ImageBitmap) {
        imageState.value = value
    }

    private fun setRotation(value: RotationDegrees) {
        rotationState.value = value
    }

    /**
     * Cancels the previous job, then on defaultDispatcher applies adjustContrast and rotateBitmap
     * to originalImage and publishes the result. Starting from originalImage each time keeps edits
     * from stacking. The returned job is never null, and callers chain the crop reset on it.
     */
    private fun restartImageJob(): Job? {
        scopeJob?.cancel()

        scopeJob = scope
            .launch(defaultDispatcher) {

                setImage(
                    originalImage
                        .adjustContrast(
                            contrast = brightness,
                            saturation = contrast,
                        )
                        .rotateBitmap(
                            rotation = rotationDegrees,
                        )
                )
            }

        return scopeJob
    }

    /**
     * Crops the current processed image to the rectangle from topLeft to bottomRight, using the
     * container size from cropSize. It then saves the result as a JPEG and sends its file URI
     * string. A null from cropBitmap sends nothing. This job is not kept in scopeJob, and onAction
     * is called on the defaultDispatcher thread.
     */
    private fun saveCroppedImage(context: Context) {
        scope.launch(defaultDispatcher) {
            image.cropBitmap(
                Rect(cornerOffsets.topLeft, cornerOffsets.bottomRight),
                containerWidth = cropSize.maxWidth.toFloat(),
                containerHeight = cropSize.maxHeight.toFloat(),
            )?.let { bitmap ->
                val uriString = Uri
                    .fromFile(bitmap.saveBitmapAsJpeg(context))
                    .toString()

                onAction(CropperEvent.SaveImage(uriString))
            }
        }
    }

    /**
     * Routes one drag offset to the adjust function of the corner chosen by updateDraggingCorner,
     * always with cropBounds. The corners are read once, so each branch starts from the same
     * value.
     */
    private fun moveCropCorner(delta: Offset) {
        val offsets = cornerOffsets

        setCornerOffsets(
            when (draggingCorner) {
                CropCorner.TopLeft -> {
                    offsets
                        .adjustTopLeftCornerWithin(
                            newPos = delta,
                            bounds = cropBounds,
                        )
                }

                CropCorner.TopRight -> {
                    offsets
                        .adjustTopRightCornerWithin(
                            newPos = delta,
                            bounds = cropBounds,
                        )
                }

                CropCorner.BottomLeft -> {
                    offsets
                        .adjustBottomLeftCornerWithin(
                            newPos = delta,
                            bounds = cropBounds,
                        )
                }

                CropCorner.BottomRight -> {
                    offsets
                        .adjustBottomRightCornerWithin(
                            newPos = delta,
                            bounds = cropBounds,
                        )
                }

                // No corner is grabbed. The whole rectangle moves only if the press began inside
                // it; otherwise the corners stay put.
                null -> {
                    if (isDragging){
                        offsets
                            .moveAllCornersWithin(
                                delta = delta,
                                bounds = cropBounds,
                            )
                    }else{
                        offsets
                    }
                }
            }
        )
    }

    /**
     * True only for a non-null offset, with no grabbed corner, at a point inside the rectangle
     * from topLeft to bottomRight, including its left and top edges. With corners (100,100) and
     * (300,300), a press at (200,200) away from the corners gives true. A press at (350,200), or a
     * null offset, gives false.
     */
    private fun updateDraggingState(offset: Offset?) {
        setDragging(
            offset
                ?.takeIf {
                    draggingCorner == null
                }
                ?.let { Rect(cornerOffsets.topLeft, cornerOffsets.bottomRight).contains(it) }
                ?: false
        )
    }

    /**
     * Checks topLeft, topRight, bottomLeft and bottomRight in that order and keeps the first
     * within reach, so topLeft wins when corners overlap; null clears the selection.
     * updateDraggingState runs last because it reads the corner just chosen.
     */
    private fun updateDraggingCorner(offset: Offset?) {
        val cornerOffsets = cornerOffsets
        setDraggingCorner(
            when {
                offset?.let { offset -> offset.isWithinDistance(cornerOffsets.topLeft) } == true -> {
                    CropCorner.TopLeft
                }

                offset?.let { offset -> offset.isWithinDistance(cornerOffsets.topRight) } == true -> {
                    CropCorner.TopRight
                }

                offset?.let { offset -> offset.isWithinDistance(cornerOffsets.bottomLeft) } == true -> {
                    CropCorner.BottomLeft
                }

                offset?.let { offset -> offset.isWithinDistance(cornerOffsets.bottomRight) } == true -> {
                    CropCorner.BottomRight
                }

                else -> {
                    null
                }
            }
        )

        updateDraggingState(offset)
    }

    /**
     * Read by the background job when it runs, so setRotation must come before restartImageJob.
     */
    private val rotationState: MutableState<RotationDegrees> = mutableStateOf(RotationDegrees.DEGREE_0)
    private val rotationDegrees: RotationDegrees
        get() = rotationState.value


    /**
     * Steps back a quarter turn with wrapping: 90 becomes 0, and 0 becomes 270. The crop is reset
     * only after the new image is ready, since resetCrop fits the bounds to the rotated image.
     */
    private fun rotateLeft() {
        setRotation(
            when (rotationDegrees) {
                RotationDegrees.DEGREE_0 -> RotationDegrees.DEGREE_270
                RotationDegrees.DEGREE_90 -> RotationDegrees.DEGREE_0
                RotationDegrees.DEGREE_180 -> RotationDegrees.DEGREE_90
                RotationDegrees.DEGREE_270 -> RotationDegrees.DEGREE_180
            }
        )

        restartImageJob()
            ?.invokeOnCompletion {
                resetCrop(cropSize)
            }
    }

    private fun onCancel() {
        onAction(CropperEvent.Cancel)
    }

    /**
     * Starts from the full container rectangle: 1000 by 800 gives (0,0), (1000,0), (0,800) and
     * (1000,800). Each corner then goes through clampToBounds with cropBounds, so cropBounds must
     * be set first.
     */
    private fun updateCornerOffsets() {
        val maxWidth = cropSize.maxWidth.toFloat()
        val maxHeight = cropSize.maxHeight.toFloat()

        val topLeft = Offset(0f, 0f)
        val topRight = Offset(maxWidth, 0f)
        val bottomLeft = Offset(0f, maxHeight)
        val bottomRight = Offset(maxWidth, maxHeight)

        setCornerOffsets(
            CropCorners(
                topLeft = clampToBounds(topLeft, bounds = cropBounds),
                topRight = clampToBounds(topRight, bounds = cropBounds),
                bottomLeft = clampToBounds(bottomLeft, bounds = cropBounds),
                bottomRight = clampToBounds(bottomRight, bounds = cropBounds),
            )
        )
    }

    /**
     * Takes the container constraints, fits bounds to the current image, rebuilds the corners from
     * both, and clears any drag. The order matters because updateCornerOffsets reads both cropSize
     * and cropBounds.
     */
    fun resetCrop(size: Constraints) {
        setCropSize(size)

        val bounds = image.computeFitBounds(
            containerW = size.maxWidth.toFloat(),
            containerH = size.maxHeight.toFloat(),
        )
        setCropBounds(bounds)

        updateCornerOffsets()
        setDraggingCorner(null)
        setDragging(false)
    }

    /**
     * Each CropAction maps to exactly one private handler. OnRotateClick is matched by equality
     * because it is a data object.
     */
    fun handleAction(action: CropAction) {
        when (action) {
            is CropAction.OnCropImageClick -> saveCroppedImage(action.context)
            is CropAction.OnDraggingCornerChange -> updateDraggingCorner(action.offset)
            is CropAction.OnDrag -> moveCropCorner(action.offset)
            is CropAction.OnCancelClick -> onCancel()
            CropAction.OnRotateClick -> rotateLeft()
            is CropAction.OnBrightnessChange -> onBrightnessChange(action.brightness)
            is CropAction.OnContrastChange -> onContrastChange(action.contrast)
            is CropAction.OnUndoSettingsClick -> resetSettings()
        }
    }
}
