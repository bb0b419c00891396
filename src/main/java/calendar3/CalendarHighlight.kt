package calendar3

/**
 * One legend label of the calendar and the date ranges it marks.
 */
data class CalendarHighlight(
    val name: String,
    val data: List<CalendarRange>
)
