/*
 * Builds `CalendarProperties` from a `CropStateModel` by grouping its `data` entries by category
 * and label. Within each group, the dates are collapsed into ranges of consecutive days, forming
 * one `CalendarHighlight`. The highlights are then regrouped by category. The calendar spans whole
 * years, from the smallest to the largest numeric entry in `years`.
 */
package calendar

import calendar3.CalendarHighlight
import calendar3.CalendarProperties
import calendar3.CalendarRange
import workcalendarmodel.CropStateModel
import java.time.LocalDate
import java.time.YearMonth

fun CropStateModel.toCalendarState(
    currentMonth: YearMonth,
    shortDayNames: List<String>
): CalendarProperties {

    val highlights = this.data
        .groupBy { Pair(it.category, it.label) }
        .mapValues { (key, values) ->
            val sortedDates = values.map { LocalDate.parse(it.date) }.sorted()
            val factorRanges = mutableListOf<CalendarRange>()

            // Merge runs of consecutive days into single ranges
            var start = sortedDates.firstOrNull()
            var end = start

            // Index 0 already seeds start; for Mar 1, Mar 2, Mar 5 this yields ranges Mar 1–2 and
            // Mar 5–5.
            for (i in 1 until sortedDates.size) {
                val current = sortedDates[i]
                if (current == end?.plusDays(1)) {
                    end = current
                } else {
                    if (start != null && end != null) {
                        factorRanges.add(CalendarRange(start, end))
                    }
                    start = current
                    end = current
                }
            }
            // Adds the range still open after the loop.
            if (start != null && end != null) {
                factorRanges.add(CalendarRange(start, end))
            }

            // The group's label is the same as the one in its key.
            CalendarHighlight(name = values.first().label, data = factorRanges)
        }

    // Maps each category to its highlights, dropping the label part of the key.
    val typeGroupedHighlights = highlights
        .entries
        .groupBy { it.key.first }
        .mapValues { it.value.map { entry -> entry.value } }

    // Non-numeric years are skipped; ["2022","x","2024"] spans 2022-01-01 to 2024-12-31, and no
    // usable year gives only currentMonth's year.
    val yearInts = this.years.mapNotNull { it.toIntOrNull() }
    val startYear = yearInts.minOrNull() ?: currentMonth.year
    val endYear = yearInts.maxOrNull() ?: currentMonth.year

    val startDate = LocalDate.of(startYear, 1, 1)
    val endDate = LocalDate.of(endYear, 12, 31)

    return CalendarProperties(
        currentMonth = currentMonth,
        calendarStart = startDate,
        calendarEnd = endDate,
        ranges = typeGroupedHighlights,
        shortDayNames = shortDayNames
    )
}
