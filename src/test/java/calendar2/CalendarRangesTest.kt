package calendar2

import calendar.toCalendarState
import calendar3.CalendarHighlight
import calendar3.CalendarRange
import com.valtevel.brasarex.AppTestRunner
import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import workcalendarmodel.CropStateModel

/**
 * F7's rule: the shifts calendar marks a colour's days as one range per run of consecutive days
 * (unordered days sorted, a gap or another colour starting a new range), and spans the years the
 * server has, or the shown month's year when it gives none that is a number.
 */
@RunWith(AppTestRunner::class)
class CalendarRangesTest {
    private fun day(date: String, color: String, name: String) = CropStateModel.Day(date, color, name, date, "")

    @Test
    fun consecutiveDaysOfAColourMakeOneRange() {
        val month = CropStateModel(
            years = listOf("2027", "2026"),
            data = listOf(
                day("2026-03-05", "#FF0000", "Morning"), day("2026-03-02", "#FF0000", "Morning"),
                day("2026-03-03", "#FF0000", "Morning"), day("2026-03-04", "#00FF00", "Holiday"),
            ),
            legend = emptyList(),
        ).toCalendarState(YearMonth.of(2026, 3), emptyList())

        assertEquals(LocalDate.of(2026, 1, 1), month.calendarStart)
        assertEquals(LocalDate.of(2027, 12, 31), month.calendarEnd)
        assertEquals(
            mapOf(
                "#FF0000" to listOf(CalendarHighlight("Morning", listOf(
                    CalendarRange(LocalDate.of(2026, 3, 2), LocalDate.of(2026, 3, 3)),
                    CalendarRange(LocalDate.of(2026, 3, 5), LocalDate.of(2026, 3, 5)),
                ))),
                "#00FF00" to listOf(CalendarHighlight("Holiday", listOf(CalendarRange(LocalDate.of(2026, 3, 4), LocalDate.of(2026, 3, 4))))),
            ),
            month.ranges,
        )

        val noYears = CropStateModel(listOf("—"), emptyList(), emptyList()).toCalendarState(YearMonth.of(2025, 7), emptyList())
        assertEquals(LocalDate.of(2025, 1, 1), noYears.calendarStart)
        assertEquals(LocalDate.of(2025, 12, 31), noYears.calendarEnd)
    }
}
