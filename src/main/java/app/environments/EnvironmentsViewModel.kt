/*
 * Turns screen actions into state changes for environments grouped by tag. Selecting a tab fetches
 * that tag's environments on the IO dispatcher, typing filters them by URL, and choosing one sets
 * its URL as the dynamic host. The state lives in the inherited state holder, while one-off events
 * such as dismissing the panel go out through a buffered channel exposed as a flow. Nothing loads
 * until selectFirstTab or a tab click runs, because the initial lists are empty.
 */
package app.environments

import androidx.lifecycle.viewModelScope
import app.environment.EnvironmentTag
import app.environment.FetchEnvironment
import base.BaseViewModel
import am.SetDynamicHost
import app.locale.keys.StringResources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EnvironmentsViewModel(
    strings: StringResources,
    private val fetchEnvironment: FetchEnvironment,
    private val setDynamicHost: SetDynamicHost,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<EnvironmentsState>(
    initialState = EnvironmentsState(),
    strings = strings
) {
    /**
     * With a buffer, changeHost's send does not suspend until the buffer fills, and receiveAsFlow
     * hands each event to a single collector.
     */
    private val actionChannel = Channel<EnvironmentsEvent>(Channel.BUFFERED)
    private val actionFlow = actionChannel.receiveAsFlow()

    val actions: Flow<EnvironmentsEvent>
        get() = actionFlow

    private var selectJob: Job? = null

    private fun selectEnvironment(tag: EnvironmentTag) {
        state.value = state.value.copy(isLoading = true)
        // Cancelling the earlier fetch keeps a slow result for an old tab from overwriting the
        // newer one.
        selectJob?.cancel()
        selectJob = viewModelScope.launch(ioDispatcher) {
            val data = fetchEnvironment(tag)
            // Skips the write if the job was cancelled during the fetch. filteredData is reset to
            // the full list, whatever searchField holds.
            if (!isActive) return@launch
            state.value = state.value.copy(
                isLoading = false,
                data = data,
                filteredData = data
            )
        }
    }

    /**
     * Case-insensitive substring match on url against the full data list: the query "DEV" keeps a
     * url "api-dev", and an empty query keeps every item.
     */
    private fun filterByQuery(query: String) {
        state.value = state.value.copy(
            filteredData = state.value.data.filter {
                it.url.contains(other = query, ignoreCase = true)
            }
        )
    }

    private fun clearSearch() {
        state.value = state.value.copy(
            searchField = ""
        )
        // Filtering by the now-empty field restores the full list.
        filterByQuery(state.value.searchField)
    }

    private fun updateSearch(value: String) {
        state.value = state.value.copy(
            searchField = value
        )
        filterByQuery(state.value.searchField)
    }

    private fun changeHost(host: String) {
        viewModelScope.launch(ioDispatcher) {
            setDynamicHost(host = host)
            // This is sent only after setDynamicHost returns, so the panel closes once the host is
            // set.
            actionChannel.send(EnvironmentsEvent.DismissPanel)
        }
    }

    /**
     * The ordinal matches the tab's position only while tags keeps the EnvironmentTag.entries
     * order.
     */
    private fun selectTab(tag: EnvironmentTag) {
        state.value = state.value.copy(
            selectedTabIndex = tag.ordinal
        )
        selectEnvironment(tag = tag)
    }

    fun selectFirstTab() {
        // first() throws if tags is empty.
        val tab = state.value.tags.first()
        selectTab(tab)
    }

    /**
     * Actions without a branch here, such as OnDismissPanel, reach else and change nothing.
     */
    fun dispatch(action: EnvironmentsAction) {
        when (action) {
            is EnvironmentsAction.OnEnvironmentSelected -> {
                changeHost(action.environment.url)
            }
            is EnvironmentsAction.OnTabClick -> {
                selectTab(action.tag)
            }
            is EnvironmentsAction.OnSearchClear -> {
                clearSearch()
            }
            is EnvironmentsAction.OnSearchClick -> {
                filterByQuery(state.value.searchField)
            }
            is EnvironmentsAction.OnSearchInputUpdate -> {
                updateSearch(action.value)
            }
            else -> Unit
        }
    }
}
