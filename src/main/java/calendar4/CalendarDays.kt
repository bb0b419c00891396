package calendar4

import java.time.LocalDate
import java.time.YearMonth

//All the days that will be displayed in the calendar
object CalendarDays {
    /**
     * Builds a list of [LocalDate] objects representing all the days
     * to display in a standard month grid, starting on Monday and
     * ending on Sunday, with padding from surrounding months if needed.
     *
     * This includes:
     * - The full number of actual days in the given [month]
     * - Leading days from the previous month (if the month starts in the middle of a week)
     * - Trailing days from the next month (to pad the grid to full weeks)
     *
     * @param month The [YearMonth] to render
     * @return A [List] of [LocalDate] values representing the entire grid for that month
     */
    fun buildMonthGrid(month: YearMonth): List<LocalDate> {
        val firstDay = month.atDay(1)
        val daysInMonth = month.lengthOfMonth()
        // Maps ISO Monday..Sunday (1..7) to 1..6 and Sunday to 0.
        val firstDayOfWeek = firstDay.dayOfWeek.value % 7
        // Empty cells before day 1 in a Monday-first row: a Sunday start needs 6, a Monday start
        // needs 0.
        val leadingDays = if (firstDayOfWeek == 0) 6 else firstDayOfWeek - 1
        val totalCells = leadingDays + daysInMonth
        // Rounds up to whole weeks. A 31-day month starting Sunday needs 6+31=37 cells, so 6 rows
        // and 42 days.
        val rows = if (totalCells % 7 == 0) totalCells / 7 else (totalCells / 7) + 1
        val totalVisibleDays = rows * 7

        val gridStartDate = firstDay.minusDays(leadingDays.toLong())
        return (0 until totalVisibleDays).map { offset ->
            gridStartDate.plusDays(offset.toLong())
        }
    }
}
