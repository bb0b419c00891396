/*
 * Loads a user's legal-text acceptance history and turns it into sectioned list data for the
 * screen, and passes navigation requests on as one-shot events. loadData starts a coroutine that
 * sets isLoading, calls the use case with the saved userId, then writes either the error message
 * or the mapped sections into state. onAction sends navigate-up and item-click actions to the
 * event flow.
 */
package bravovio.presentation.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.locale.keys.StringResources
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import callaren.SectionData
import callaren.SectionDataItem
import result.Result
import usecases.GetLegalTextsHistoryUseCase
import base.BaseViewModel

class BravoVioHistoryViewModel(
    savedStateHandle: SavedStateHandle,
    strings: StringResources,
    private val getBravoVioHistory: GetLegalTextsHistoryUseCase
) : BaseViewModel<BravoVioState>(BravoVioState(), strings) {

    /**
     * Building the view model throws if the saved state lacks "userId", so the screen must always
     * be opened with that argument.
     */
    private val userId = savedStateHandle.get<String>("userId")
        ?: throw IllegalStateException("userId is required")

    /**
     * The flow has no replay, so an event emitted while no collector is subscribed is lost.
     */
    private val _uiState = MutableSharedFlow<BravoVioEvent>()

    val uiState = _uiState.asSharedFlow()

    fun loadData() {
        loadHistory()
    }

    fun onAction(action: BravoVioAction): Job = viewModelScope.launch {
        when (action) {
            BravoVioAction.OnNavigateUp -> sendLoadEvent()
            is BravoVioAction.OnSectionItemClick -> _uiState.emit(
                BravoVioEvent.DisplayDetail(
                    action.id,
                    action.isLatestVersion
                )
            )
        }
    }

    private fun sendLoadEvent(): Job = viewModelScope.launch {
        _uiState.emit(BravoVioEvent.NavigateUp)
    }

    private fun loadHistory(): Job = viewModelScope.launch {
        state.value = state.value.copy(isLoading = true)
        val result = getBravoVioHistory(userId)
        state.value = when (result) {
            is Result.Error ->
                state.value.copy(
                    isLoading = false,
                    error = result.error.message
                )

            is Result.Success -> state.value.copy(
                isLoading = false,
                data = result.data.map { legalHistory ->
                    SectionData(
                        headerText = legalHistory.title,
                        items = legalHistory.versions.map {
                            // Each response of each version becomes one item keyed by the version
                            // id, so a version with two responses gives two items sharing that id;
                            // flatten joins them into one list per title.
                            it.responses.map { userResponse ->
                                SectionDataItem(it.id, userResponse.date, userResponse.accepted)
                            }
                        }.flatten()
                    )
                }
            )
        }
    }
}
