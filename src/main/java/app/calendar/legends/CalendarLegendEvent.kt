package app.calendar.legends

/** One-shot events of the calendar legend panel. */
sealed class CalendarLegendEvent {
    data object DismissPanel : CalendarLegendEvent()
}
