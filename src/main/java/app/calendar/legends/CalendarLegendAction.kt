package app.calendar.legends

/** What the user does on the calendar legend panel. */
sealed class CalendarLegendAction {
    data object Close : CalendarLegendAction()
}
