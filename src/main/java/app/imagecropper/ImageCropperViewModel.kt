/*
 * Reads a required image resource and aspect ratio from SavedStateHandle when constructed. It
 * copies them into the state only when loadImage is called. UI events go to handleAction, which
 * turns them into ImageCropperEffect values. Those values are queued on a channel and read through
 * events.
 */
package app.imagecropper

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.locale.keys.StringResources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.receiveAsFlow

class ImageCropperViewModel  constructor(
    strings: StringResources,
    savedStateHandle: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher
) : BaseViewModel<ImageCropperState>(
    ImageCropperState(),
    strings
) {
    /**
     * The view model can't be built without this key: a missing or null value throws
     * IllegalStateException during construction.
     */
    private val imageResource:String= savedStateHandle.get("imageResource") ?: throw IllegalStateException("resource is required")
    private val aspectRatio:Float= savedStateHandle.get("aspectRatio") ?: throw IllegalStateException("resource is required")
    /**
     * Unlimited capacity, so trySend keeps the effect until a collector receives it.
     */
    private val actions = Channel<ImageCropperEffect>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each effect to only one collector, so several collectors split the
     * effects between them.
     */
    val events: Flow<ImageCropperEffect> = actions.receiveAsFlow()

    // Puts the image and aspect ratio from the saved state into the current state
    fun loadImage() {
        state.value = state.value.copy(imageUri = imageResource, aspectRatio = aspectRatio)
    }

    /**
     * trySend runs in a coroutine on the injected dispatcher, so the effect is queued after this
     * call returns, not during it.
     */
    private fun emitLoaded() {
        viewModelScope.launch(dispatcher) {
            actions.trySend(ImageCropperEffect.Loaded)
        }
    }

    private fun emitSelected(id: String) {
        viewModelScope.launch(dispatcher) {
            actions.trySend(ImageCropperEffect.Selected(id))
        }
    }

    /**
     * Maps each event to its effect; Select carries its value through as the id. Neither branch
     * calls loadImage.
     */
    fun handleAction(action: CropperEvent) {
        when (action) {
            CropperEvent.Load -> emitLoaded()
            is CropperEvent.Select -> emitSelected(action.value)

        }
    }
}
