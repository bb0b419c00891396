/*
 * Holds the history screen's state and fills it from GetUserInfoHistory for the user id in the
 * route. load starts a collection whose results replace the state's logs or error.
 */
package history

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.locale.keys.StringResources
import app.locale.strings.Strings
import app.profile.userinfolog.UserInfoLogEntity
import base.BaseViewModel
import base.FormState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import usecases.GetUserInfoHistory

/** The history of changes to a profile's personal information, newest as the profile lists them. */
data class UserInfoHistoryState(
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val logs: List<UserInfoLogEntity> = emptyList(),
) : FormState {
    /**
     * Replaces only the three shared fields; copy keeps the loaded logs.
     */
    override fun update(strings: Strings, isLoading: Boolean, error: String?): UserInfoHistoryState =
        copy(strings = strings, isLoading = isLoading, error = error)
}

/** Follows the stored profile of the route's user and shows its personal information changes. */
class UserInfoHistoryViewModel(
    strings: StringResources,
    savedStateHandle: SavedStateHandle,
    private val getUserInfoHistory: GetUserInfoHistory,
) : BaseViewModel<UserInfoHistoryState>(UserInfoHistoryState(), strings) {

    /**
     * Building the view model fails with IllegalStateException when the route has no userId.
     */
    private val userId: String = checkNotNull(savedStateHandle.get<String>("userId")) { "userId is required" }

    private var loadJob: Job? = null

    fun load() {
        // Cancels any earlier collection, so only the latest load writes the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Old logs and error stay while loading; the screen still shows the spinner first
            // because it checks isLoading before them.
            state.value = state.value.copy(isLoading = true)
            // A failure stops loading and keeps the previous logs with the message, or the
            // exception's text when the message is null; each emitted list replaces the logs and
            // clears the error.
            getUserInfoHistory(userId)
                .catch { state.value = state.value.copy(isLoading = false, error = it.message ?: it.toString()) }
                .collect { logs -> state.value = state.value.copy(isLoading = false, error = null, logs = logs) }
        }
    }
}
