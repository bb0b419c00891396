package calendar2

/** One-shot events of the shifts calendar: close the screen, or open the working-hours settings. */
sealed class ShiftsCalendarEvent {
    data object NavigateRequest : ShiftsCalendarEvent()

    /** [item] is whether the settings' reminder is hidden. */
    data class ItemClicked(val item: Boolean) : ShiftsCalendarEvent()
}
