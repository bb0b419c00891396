/*
 * Turns CalendarProperties into a KalendarState for a Compose calendar and forwards user clicks as
 * one-shot effects. applyProperties builds the padded month grid, per-day label and range-endpoint
 * maps, the legend and the navigation bounds, then writes them into uiState in one step. onAction
 * sends each click to a coroutine that pushes an effect through a channel, which the UI reads as
 * the events flow. The navigation flags come from the last applyProperties call, so before the
 * first call the KalendarState defaults apply.
 */
package calendar4

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import calendar3.CalendarProperties
import calendar3.CalendarRange
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.YearMonth

class CalendarViewModel : ViewModel() {

    //Background view model for the calendar

    //Reactive UI state for the compose UI
    val uiState = mutableStateOf(KalendarState())


    /**
     * The channel is created with no capacity, so each send suspends in viewModelScope until a
     * collector of events takes the effect. receiveAsFlow hands each effect to only one collector.
     */
    private val _events = Channel<ProfileEffect>()
    val events = _events.receiveAsFlow()

    /**
     * For each date, this stores the label of the first matching legend entry. Dates that no range
     * covers are left out of the map rather than mapped to null.
     */
    private fun mapDatesToLabels(
        dates: List<LocalDate>,
        labelsWithRanges: List<Pair<String, CalendarRange>>
    ): Map<LocalDate, String> = buildMap {
        dates.forEach { date ->
            findLabelFor(date, labelsWithRanges)?.let { label ->
                put(date, label)
            }
        }
    }

    private fun mapDatesToRangeMarkers(
        dates: List<LocalDate>,
        calendarRanges: List<CalendarRange>
    ): Map<LocalDate, RangeSelection> = buildMap {
        dates.forEach { date ->
            findRangeMarker(date, calendarRanges)?.let { markerType ->
                put(date, markerType)
            }
        }
    }

    /**
     * This flattens every label's highlights into one list of ranges and drops the labels. The
     * ranges keep the map's iteration order, and that order decides which range findRangeMarker
     * picks when two touch the same date.
     */
    private fun collectRangeDays(properties: CalendarProperties): List<CalendarRange> =
        properties.ranges.entries
            .flatMap { it.value }
            .flatMap { it.data }

    private fun collectLegendEntries(
        properties: CalendarProperties
    ): List<Pair<String, CalendarRange>> = properties.ranges.entries.flatMap { (label, highlights) ->
        highlights
            .flatMap { it.data }
            .map { range -> label to range }
    }

    /**
     * Both bounds are inclusive: a range from day 5 to day 10 matches day 5 and day 10 as well as
     * the days between. When ranges overlap, the entry listed first wins.
     */
    private fun findLabelFor(
        date: LocalDate,
        labelsWithRanges: List<Pair<String, CalendarRange>>
    ): String? = labelsWithRanges
        .firstOrNull { (_, range) ->
            !date.isBefore(range.dateStart) && !date.isAfter(range.dateEnd)
        }
        ?.first

    /**
     * Only a range's endpoints give a marker, and days strictly inside a range return null. A
     * one-day range, whose start and end are the same date, gives START_END. The first range that
     * touches the date decides the result.
     */
    private fun findRangeMarker(
        date: LocalDate,
        ranges: List<CalendarRange>
    ): RangeSelection? {
        for (range in ranges) {
            val isStart = range.dateStart == date
            val isEnd = range.dateEnd == date
            if (isStart && isEnd) return RangeSelection.START_END
            if (isStart) return RangeSelection.START
            if (isEnd) return RangeSelection.END
        }
        return null
    }


    private fun listDaysOfMonth(month: YearMonth): List<LocalDate> = month
        .let { ym -> (1..ym.lengthOfMonth()).map { day -> ym.atDay(day) } }

    fun buildLabelMap(month: YearMonth, properties: CalendarProperties): Map<LocalDate, String> {
        //Gets from the daterange bu labels from color and convert in date to label
        val labelsWithRanges = collectLegendEntries(properties)
        // This uses the month's own days, not the padded grid, so leading and trailing days from
        // the neighbouring months never get a label or a marker.
        val monthDays = listDaysOfMonth(month)
        return mapDatesToLabels(monthDays, labelsWithRanges)
    }

    fun buildRangeMarkerMap(
        month: YearMonth,
        properties: CalendarProperties
    ): Map<LocalDate, RangeSelection> {
        val allRanges = collectRangeDays(properties)
        val monthDays = listDaysOfMonth(month)
        return mapDatesToRangeMarkers(monthDays, allRanges)
    }


    fun openShiftDetail(shiftDetail: String) = viewModelScope.launch {
        _events.send(ProfileEffect.NavigateRequest(shiftDetail))
    }

    fun goToNextMonth() = viewModelScope.launch {
        // The flag is set by the last applyProperties call. Nothing is sent when the current month
        // is already at its bound.
        if (uiState.value.canNavigateNext) {
            val nextMonth = uiState.value.currentMonth.plusMonths(1)
            _events.send(ProfileEffect.SaveImage(nextMonth))
        }
    }

    fun goToPreviousMonth() = viewModelScope.launch {
        if (uiState.value.canNavigatePrev) {
            val prev = uiState.value.currentMonth.minusMonths(1)
            _events.send(ProfileEffect.RetryLoad(prev))
        }
    }

    fun onAction(action: KalendarAction) {
        when (action) {
            KalendarAction.NextMonthClicked -> goToNextMonth()
            KalendarAction.PreviousMonthClicked -> goToPreviousMonth()
            is KalendarAction.DayClicked -> openShiftDetail(action.legendValue)
        }
    }

    fun applyProperties(properties: CalendarProperties){

        val monthGrid = CalendarDays.buildMonthGrid(properties.currentMonth)
        val dateToLabel: Map<LocalDate, String> =
            buildLabelMap(properties.currentMonth, properties)
        val rangeDateMarkers: Map<LocalDate, RangeSelection> =
            buildRangeMarkerMap(properties.currentMonth, properties)

        // YearMonth.from drops the day, so the bounds compare whole months. For example, if
        // calendarEnd falls anywhere in the current month, canNext is false.
        val minMonth = YearMonth.from(properties.calendarStart)
        val maxMonth = YearMonth.from(properties.calendarEnd)

        val canPrev = properties.currentMonth > minMonth
        val canNext = properties.currentMonth < maxMonth

        val rangeToCode: Map<String, String> =
            properties.ranges.mapValues { entry ->
            // entry.value = List<CalendarHighlight>
            val firstHighlight = entry.value.firstOrNull()

            // Si no hay highlights, devolvemos un string vacío
            firstHighlight?.name ?: ""
        }
        // A single copy replaces the whole state, so Compose sees one change. isLoading and error
        // are not set here and keep their previous values.
        uiState.value = uiState.value.copy(
            currentMonth = properties.currentMonth,
            currentMonthDays = monthGrid,
            legend = rangeToCode,
            rangeMarkerMap = rangeDateMarkers,
            dateColorMap = dateToLabel,
            canNavigatePrev = canPrev,
            canNavigateNext = canNext,
            shortDayNames = properties.shortDayNames

        )

    }


}
