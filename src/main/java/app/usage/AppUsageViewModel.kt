/*
 * Loads the usage score for one user and relays back-navigation requests to the screen.
 * loadAppUsage marks the state as loading, then collects the use case's flow and writes each
 * emitted score into state. onAction turns OnNavigateUp into a NavigateUp action sent through a
 * channel that the screen reads as actionFlow.
 */
package app.usage

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.locale.keys.StringResources
import base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import usecase.GetScoreProfileUseCase

class AppUsageViewModel(
    savedStateHandle: SavedStateHandle,
    strings: StringResources,
    private val appUsageUC: GetScoreProfileUseCase,
) : BaseViewModel<AppUsageState>(AppUsageState(), strings) {

    /**
     * Construction throws if saved state holds no userId.
     */
    private val userId: String = savedStateHandle["userId"] ?: error("userId is required")
    /**
     * With the default capacity, send suspends until the screen receives, and each action reaches
     * only one collector.
     */
    private val actionChannel = Channel<NavigationAction>()

    val actionFlow: Flow<NavigationAction> = actionChannel.receiveAsFlow()

    private var loadJob: Job? = null

    fun loadAppUsage() {
        // launchIn(this) makes the collector a child of this job, so cancelling it also stops the
        // old flow and two loads never write state at once.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            state.value = state.value.copy(isLoading = true)

            val flow = appUsageUC(userId)
            // Every emission clears loading and replaces the score, while error keeps its value.
            flow.onEach { appUsageScore ->
                state.value = state.value.copy(
                    isLoading = false,
                    appUsageScore = appUsageScore
                )
            }.launchIn(this)
        }
    }

    private fun sendLoadAction() {
        viewModelScope.launch {
            actionChannel.send(NavigationAction.NavigateUp)
        }
    }

    fun onAction(action: NavigationEvent) {
        when (action) {
            NavigationEvent.OnNavigateUp -> sendLoadAction()
        }
    }
    
}
