/*
 * Holds the calendar legend screen state and sends one-off events to the UI. loadLegends runs the
 * legends use case on ioDispatcher and hands its flow to LegendStateUpdater, which writes each
 * emitted list into state. A Close action puts DismissPanel on a buffered channel, which UI code
 * reads through events.
 */
package app.calendar.legends

import androidx.lifecycle.viewModelScope
import legendusecases.GetWorkCalendarLegendsUseCase
import app.locale.keys.StringResources
import base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import worklegendmodel.EdgeDto

class CalendarLegendViewModel(
    strings: StringResources,
    private val getWorkCalendarLegends: GetWorkCalendarLegendsUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<CalendarLegendState>(
    initialState = CalendarLegendState(),
    strings = strings
) {

    /**
     * With BUFFERED capacity, send returns without waiting for a collector until the buffer is
     * full.
     */
    private val eventChannel = Channel<CalendarLegendEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow delivers each event to one collector only, so several collectors split the
     * events between them.
     */
    val events: Flow<CalendarLegendEvent> = eventChannel.receiveAsFlow()


    private fun sendLoadRequest() {
        viewModelScope.launch {
            eventChannel.send(CalendarLegendEvent.DismissPanel)
        }
    }

    fun loadLegends() {
        // Each call starts a new collection, and state is written from ioDispatcher rather than
        // the main thread.
        viewModelScope.launch(ioDispatcher) {
            val legendsFlow = getWorkCalendarLegends()
            legendsFlow.collect(LegendStateUpdater())
        }
    }

    fun onAction(action: CalendarLegendAction) {
        when (action) {
            // Close does not fetch here. It only emits DismissPanel to whoever collects events.
            CalendarLegendAction.Close -> sendLoadRequest()
        }
    }

    /**
     * Replaces the whole legend list on each emission and keeps the other state fields through
     * copy.
     */
    private inner class LegendStateUpdater : FlowCollector<List<EdgeDto>> {
        override suspend fun emit(value: List<EdgeDto>) {
            state.value = state.value.copy(calendarLegends = value)
        }
    }
}
