package calendar2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import calendar.toCalendarState
import result.ErrorInfo
import result.Result
import java.time.Clock
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.locale.keys.MessageKey
import app.locale.keys.StringResources
import am.GetCurrentUserUseCase
import workcalendarusecases.FetchWorkCalendarUseCase
import workcalendarusecases.GetWorkCalendarUseCase

/**
 * ViewModel for the shifts calendar screen.
 *
 * Observes the work calendar of the current user for the selected month
 * and triggers a fetch whenever a month is selected.
 */
class WorkCalendarViewModel(
    strings: StringResources,
    savedStateHandle: SavedStateHandle,
    clock: Clock = Clock.systemDefaultZone(),
    private val getCurrentUser: GetCurrentUserUseCase,
    private val getWorkCalendar: GetWorkCalendarUseCase,
    private val fetchWorkCalendar: FetchWorkCalendarUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<ShiftsCalendarState>(
    initialState = ShiftsCalendarState(),
    strings = strings,
) {
    /**
     * Read once at construction. A missing key counts as not hidden.
     */
    private val settingsReminderHidden: Boolean =
        savedStateHandle["isSettingsReminderHidden"] ?: false

    /** Channel carrying one-shot events produced by user actions. */
    private val actionChannel = Channel<ShiftsCalendarEvent>(Channel.BUFFERED)

    /** Flow of the events sent to [actionChannel]. */
    val actionFlow = actionChannel.receiveAsFlow()

    /** The currently visible month. Initialised to the current month. */
    private val selectedMonth = MutableStateFlow(YearMonth.from(LocalDate.now(clock)))

    /**
     * Fetches work calendar data for [month] on [ioDispatcher]. Only a failure updates the state:
     * a month still loading (no cached calendar shown) ends with its error.
     */
    private fun loadMonth(month: YearMonth) = viewModelScope.launch(ioDispatcher) {
        val user = getCurrentUser()
        // Month is passed as 1–12, so March gives month = 3.
        val result = fetchWorkCalendar(user = user, month = month.monthValue, year = month.year)
        if (result is Result.Error && state.value.isLoading) {
            state.value = state.value.copy(isLoading = false, error = result.error.message ?: state.value.strings[MessageKey.ERROR])
        }
    }

    /** Selects the given month and loads it immediately. */
    private fun selectMonth(month: YearMonth) {
        // Re-selecting the current month does not restart observation, because MutableStateFlow
        // ignores equal values, but loadMonth still fetches.
        selectedMonth.value = month
        loadMonth(month = month)
    }

    private fun onReminderDismissed() {
        viewModelScope.launch {
            // The send runs in a coroutine because it suspends when the buffered channel is full.
            actionChannel.send(ShiftsCalendarEvent.NavigateRequest)
        }
    }

    private fun updateReminderSetting() {
        viewModelScope.launch {
            actionChannel.send(element = ShiftsCalendarEvent.ItemClicked(item = settingsReminderHidden))
        }
    }

    /**
     * Starts observing the current user and schedule data.
     */
    fun observeCalendar() {
        // transformLatest cancels the previous month's collection when selectedMonth changes, so
        // only the latest month's results reach state. Each call adds another collector and fetch.
        selectedMonth
            .transformLatest { month ->
                val user = getCurrentUser.invoke()
                emitAll(
                    getWorkCalendar(user = user, month = month.monthValue, year = month.year)
                        .onStart {
                            // Runs before each month's collection, clearing any earlier error.
                            state.value = state.value.copy(isLoading = true, error = null)
                        }
                )
            }
            .catch {
                // After an error the flow completes, so later month changes are not observed until
                // observeCalendar is called again.
                state.value = state.value.copy(isLoading = false, error = it.message ?: ErrorInfo.FailureKind.UnknownFailure.message)
            }
            .onEach { result ->
                if (result != null) {
                    val calendarState = result.toCalendarState(
                        currentMonth = selectedMonth.value,
                        shortDayNames = getShortDayNames(),
                    )
                    state.value = state.value.copy(isLoading = false, data = calendarState)
                }
            }
            .launchIn(viewModelScope + ioDispatcher)

        // Trigger an initial fetch for the selected month.
        loadMonth(month = selectedMonth.value)
    }

    fun onAction(action: ShiftsCalendarAction) {
        when (action) {
            is ShiftsCalendarAction.NextMonth -> {
                // The action carries the target month, so both directions share this path.
                selectMonth(month = action.month)
            }

            is ShiftsCalendarAction.PreviousMonth -> {
                selectMonth(month = action.month)
            }

            ShiftsCalendarAction.NavigateHome -> updateReminderSetting()

            ShiftsCalendarAction.NavigateBack -> onReminderDismissed()
        }
    }

    /**
     * Order follows DAYNAME_SHORT_1 to _7 and uses the strings in state at call time.
     */
    fun getShortDayNames(): List<String> = listOf(
        state.value.strings[MessageKey.DAYNAME_SHORT_1],
        state.value.strings[MessageKey.DAYNAME_SHORT_2],
        state.value.strings[MessageKey.DAYNAME_SHORT_3],
        state.value.strings[MessageKey.DAYNAME_SHORT_4],
        state.value.strings[MessageKey.DAYNAME_SHORT_5],
        state.value.strings[MessageKey.DAYNAME_SHORT_6],
        state.value.strings[MessageKey.DAYNAME_SHORT_7],
    )
}
