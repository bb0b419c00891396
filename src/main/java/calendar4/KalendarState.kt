/*
 * Immutable snapshot that the calendar view model writes into its Compose state. Until properties
 * are first applied, the defaults give the current month, an empty grid and navigation allowed
 * both ways.
 */
package calendar4

import java.time.LocalDate
import java.time.YearMonth

data class KalendarState(
    val isLoading: Boolean = false,
    val error: String? = null,

    val currentMonth: YearMonth = YearMonth.from(LocalDate.now()),
    val currentMonthDays: List<LocalDate> = emptyList(),

    val legend: Map<String, String> = emptyMap(),
    val rangeMarkerMap: Map<LocalDate, RangeSelection> = emptyMap(),
    val dateColorMap: Map<LocalDate, String> = emptyMap(),

    val canNavigatePrev: Boolean = true,
    val canNavigateNext: Boolean = true,
    val shortDayNames: List<String> = listOf("Mon","Tue","Wed","Thu","Fri","Sat","Sun")
)
