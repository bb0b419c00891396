package calendar2

import java.time.YearMonth

/** What the user does on the shifts calendar screen. */
sealed class ShiftsCalendarAction {
    data class NextMonth(val month: YearMonth) : ShiftsCalendarAction()
    data class PreviousMonth(val month: YearMonth) : ShiftsCalendarAction()
    data object NavigateHome : ShiftsCalendarAction()
    data object NavigateBack : ShiftsCalendarAction()
}
