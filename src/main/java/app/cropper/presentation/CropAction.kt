/*
 * Lists the user inputs the crop screen sends to ImageCropperStateHolder.handleAction: press and
 * drag offsets, save, cancel, rotate, slider values and undo.
 */
package app.cropper.presentation

import android.content.Context
import androidx.compose.ui.geometry.Offset

sealed interface CropAction {
    /**
     * A null offset clears both the grabbed corner and whole-rectangle dragging.
     */
    data class OnDraggingCornerChange(
        val offset: Offset?,
    ) : CropAction

    data class OnDrag(
        val offset: Offset,
    ) : CropAction

    data class OnCropImageClick(
        val context: Context,
    ) : CropAction

    data object OnCancelClick : CropAction
    data object OnRotateClick : CropAction

    data class OnBrightnessChange(val brightness: Float) : CropAction
    data class OnContrastChange(val contrast: Float) : CropAction

    data object OnUndoSettingsClick : CropAction
}
