/*
 * Drives a screen that shows one legal text and records whether the user accepts or rejects it.
 * Route arguments read from the SavedStateHandle pick the text. loadScreen fills the state from
 * the fetched detail, and handleAction turns each user action into a state change, a dialog, or an
 * update call. Navigation and document-opening go out once each through a channel exposed as
 * events. Sending stays blocked while the document is unread, and every rejection passes through a
 * dialog first.
 */
package app.legal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.locale.keys.StringResources
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import usecases.GetLegalTextDetailUseCase
import usecases.UpdateLegalTextUseCase
import base.BaseViewModel
import result.Result

class LegalDetailViewModel(
    savedStateHandle: SavedStateHandle,
    strings: StringResources,
    private val getLegalTextDetail: GetLegalTextDetailUseCase,
    private val updateLegalText: UpdateLegalTextUseCase,
) : BaseViewModel<BravoVioDetailState>(BravoVioDetailState(), strings) {

    /**
     * A missing argument throws during construction, so the view model never exists without both
     * route values.
     */
    private val legalId: String = savedStateHandle["legalId"]
        ?: throw IllegalStateException("legalId is required")

    private val isLatestVersion: Boolean = savedStateHandle["isLatestVersion"]
        ?: throw IllegalStateException("isLatestVersion is required")

    val events: Flow<BravoVioDetailEvent>
    /**
     * Channel() has no buffer, so each send suspends until a collector of events takes it, and
     * each event reaches only one collector.
     */
    private val eventChannel: Channel<BravoVioDetailEvent> = Channel()

    init {
        events = eventChannel.receiveAsFlow()
    }

    private fun dismiss() = viewModelScope.launch {
        eventChannel.send(BravoVioDetailEvent.NavigateBack)
    }

    /**
     * Maps the fetched detail onto the state. For example, accepted = true with a non-empty
     * documentUrl gives selectedOption 1 and countDocumentRead 1, which blocks sending until the
     * document is opened.
     */
    private fun loadDetail() = viewModelScope.launch {
        state.value = state.value.copy(isLoading = true)
        when (val response = getLegalTextDetail(legalId)) {
            is Result.Error -> {
                state.value = state.value.copy(isLoading = false, error = response.error.message)
            }
            is Result.Success -> {
                val legal = response.data
                // Null means there is no document to read; 1 marks the document as unread when a
                // document URL exists.
                val countDoc = if (legal.documentUrl.isNotEmpty()) 1 else null
                // 1 = accepted, 2 = not accepted
                val option = if (legal.accepted) 1 else 2
                state.value = state.value.copy(
                    isLoading = false,
                    legal = legal,
                    isEditable = legal.allowMultipleResponses && isLatestVersion,
                    selectedOption = option,
                    countDocumentRead = countDoc,
                )
            }
        }
    }

    /**
     * The unread-document check comes first, so countDocumentRead 1 opens the dialog and sends
     * nothing. Null or 0 lets the update through. It returns silently if no option is chosen or no
     * detail is loaded yet. On success the screen navigates back.
     */
    private fun submitUpdate() = viewModelScope.launch {
        val current = state.value
        if (current.countDocumentRead != null && current.countDocumentRead > 0) {
            state.value = current.copy(showRequiredDocumentDialog = true)
            return@launch
        }
        val selected = current.selectedOption ?: return@launch
        val legal = current.legal ?: return@launch
        // Any selection other than 1 is sent as not accepted.
        val isAccepted = selected == 1
        when (val result = updateLegalText(accepted = isAccepted, versionId = legal.id)) {
            is Result.Error -> {
                state.value = state.value.copy(isLoading = false, error = result.error.message)
            }
            is Result.Success -> dismiss()
        }
    }

    private fun updateSaveEnabled() {
        // Before the detail loads, legal is null and the default is true, so isLatestVersion alone
        // decides editability until loadDetail replaces it.
        val isEditable = state.value.legal?.allowMultipleResponses ?: true
        state.value = state.value.copy(isEditable = isEditable && isLatestVersion)
    }

    fun loadScreen() {
        // This runs synchronously and gives a provisional isEditable. loadDetail then launches a
        // coroutine that overwrites it once the detail arrives.
        this.updateSaveEnabled()
        this.loadDetail()
    }

    private fun closeDialogs() {
        state.value = state.value.copy(
            showRequiredDocumentDialog = false,
            showRejectConfirmation = false,
            showMandatoryAcceptance = false,
        )
    }

    /**
     * Sending a rejection asks first: a mandatory text warns that it must be accepted, any other
     * text asks to confirm the rejection.
     */
    private fun send() {
        val current = state.value
        when {
            // The mandatory check must come before the generic rejection branch. Otherwise a
            // mandatory text would only ask to confirm the rejection.
            current.selectedOption == 2 && current.legal?.mandatory == true ->
                state.value = current.copy(showMandatoryAcceptance = true)
            current.selectedOption == 2 -> state.value = current.copy(showRejectConfirmation = true)
            else -> submitUpdate()
        }
    }

    fun handleAction(action: BravoVioDetailAction) {
        when (action) {
            is BravoVioDetailAction.SelectOption ->
                state.value = state.value.copy(selectedOption = action.index)
            BravoVioDetailAction.Send -> send()
            // Both dialog confirmations submit the same way. submitUpdate still enforces the
            // unread-document check.
            BravoVioDetailAction.ConfirmReject,
            BravoVioDetailAction.RejectMandatory -> {
                closeDialogs()
                submitUpdate()
            }
            BravoVioDetailAction.DismissDialog -> closeDialogs()
            BravoVioDetailAction.OpenDocument -> {
                val url = state.value.legal?.documentUrl.orEmpty()
                // Opening the document counts it as read, so sending is no longer held back.
                state.value = state.value.copy(showRequiredDocumentDialog = false, countDocumentRead = 0)
                viewModelScope.launch { eventChannel.send(BravoVioDetailEvent.OpenDocument(url)) }
            }
            // Sends the same event as dismiss().
            BravoVioDetailAction.NavigateUp -> viewModelScope.launch { eventChannel.send(BravoVioDetailEvent.NavigateBack) }
        }
    }
}
