package calendar4

/** What the user does on the calendar: move a month back or forward, or tap a marked day. */
sealed class KalendarAction {
    data object PreviousMonthClicked : KalendarAction()
    data object NextMonthClicked : KalendarAction()
    data class DayClicked(val legendValue: String) : KalendarAction()
}
