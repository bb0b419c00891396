/*
 * Holds the terms-of-use screen state and fills it from GetAppLegalTermsUseCase: refresh marks
 * loading, awaits the use case and stores either the text or an error message. onAction turns the
 * back action into a NavigateUp event sent through a buffered channel that the screen collects.
 */
package app.legal.presentation

import androidx.lifecycle.viewModelScope
import app.locale.keys.StringResources
import base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import result.Result
import usecases.GetAppLegalTermsUseCase

/**
 * The app's terms of use screen: loads the terms in the current language and turns the back
 * action into a NavigateUp event.
 */
class LegalAppTermsViewModel(
    strings: StringResources,
    private val getAppLegalTerms: GetAppLegalTermsUseCase,
) : BaseViewModel<LegalAppTermsState>(LegalAppTermsState(), strings) {

    /**
     * Buffered, so a send seldom has to wait; receiveAsFlow hands each event to only one
     * collector.
     */
    private val eventChannel = Channel<LegalAppTermsEvent>(Channel.BUFFERED)
    val events: Flow<LegalAppTermsEvent> = eventChannel.receiveAsFlow()

    fun refresh() {
        viewModelScope.launch {
            state.value = state.value.copy(isLoading = true, error = null)
            // An error with no message shows its toString instead; either branch clears isLoading.
            state.value = when (val result = getAppLegalTerms()) {
                is Result.Error -> state.value.copy(isLoading = false, error = result.error.message ?: result.error.toString())
                is Result.Success -> state.value.copy(isLoading = false, legal = result.data)
            }
        }
    }

    fun onAction(action: LegalAppTermsAction) {
        when (action) {
            LegalAppTermsAction.OnNavigateUp -> viewModelScope.launch { eventChannel.send(LegalAppTermsEvent.NavigateUp) }
        }
    }
}
