package app.legal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.locale.keys.StringResources
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.usecase.GetLegalTextDetailUseCase
import app.usecase.UpdateLegalTextUseCase
import base.BaseViewModel
import result.Result

class LegalDetailViewModel(
    savedStateHandle: SavedStateHandle,
    strings: StringResources,
    private val getLegalTextDetail: GetLegalTextDetailUseCase,
    private val updateLegalText: UpdateLegalTextUseCase,
) : BaseViewModel<BravoVioDetailState>(BravoVioDetailState(), strings) {

    /**
     * Construction fails fast when the navigation argument is missing, so legalId is never null
     * afterwards.
     */
    private val legalId: String = savedStateHandle["legalId"]
        ?: throw IllegalStateException("legalId is required")

    private val isLatestVersion: Boolean = savedStateHandle["isLatestVersion"]
        ?: throw IllegalStateException("isLatestVersion is required")

    val events: Flow<UiEvent>
    /**
     * Channel() is a rendezvous channel, so send suspends until the events flow is collected.
     */
    private val eventChannel: Channel<UiEvent> = Channel()

    init {
        events = eventChannel.receiveAsFlow()
    }

    private fun dismiss() = viewModelScope.launch {
        eventChannel.send(UiEvent.OpenDocumentEvent)
    }

    private fun loadDetail() = viewModelScope.launch {
        state.value = state.value.copy(isLoading = true)
        when (val response = getLegalTextDetail(legalId)) {
            is Result.Error -> {
                state.value = state.value.copy(isLoading = false, error = response.error.message)
            }
            is Result.Success -> {
                val legal = response.value
                // Null means there is no document to read; 0 starts the read count when a document
                // URL exists.
                val countDoc = if (legal.documentUrl.isNotEmpty()) 0 else null
                // 1 = accepted, 2 = not accepted
                val option = if (legal.isAccepted) 1 else 2
                state.value = state.value.copy(
                    isLoading = false,
                    legal = legal,
                    isEditable = legal.isAllowMultipleResponses && isLatestVersion,
                    selectedOption = option,
                    countDocumentRead = countDoc,
                )
            }
        }
    }

    private fun submitUpdate() = viewModelScope.launch {
        val current = state.value
        // Only a positive count blocks submission with the dialog; null or 0 lets it through.
        if (current.countDocumentRead != null && current.countDocumentRead > 0) {
            state.value = current.copy(showRequiredDocumentDialog = true)
            return@launch
        }
        // Without a selection or loaded legal text, submit silently does nothing.
        val selected = current.selectedOption ?: return@launch
        val legal = current.legal ?: return@launch
        val isAccepted = selected == 1
        when (val result = updateLegalText(isAccepted = isAccepted, id = legal.id)) {
            is Result.Error -> {
                state.value = state.value.copy(isLoading = false, error = result.error.message)
            }
            is Result.Success -> dismiss()
        }
    }

    private fun updateSaveEnabled() {
        // Before the detail loads, legal is null, so only isLatestVersion decides; loadDetail
        // recomputes it.
        val isEditable = state.value.legal?.isAllowMultipleResponses ?: true
        state.value = state.value.copy(isEditable = isEditable && isLatestVersion)
    }

    fun loadScreen() {
        // Runs synchronously before loadDetail's coroutine starts.
        this.updateSaveEnabled()
        this.loadDetail()
    }

    fun handleAction(action: ProfileEffect) {
        when (action) {
            is ProfileEffect.SelectOption ->
                state.value = state.value.copy(selectedOption = action.index)
            ProfileEffect.SubmitUpdate -> submitUpdate()
            ProfileEffect.RetryLoad -> dismiss()
            is ProfileEffect.AcceptDocument,
            is ProfileEffect.RejectDocument,
            is ProfileEffect.NavigateRequest,
            is ProfileEffect.SaveImage -> throw NotImplementedError()
        }
    }
}
