/*
 * Holds the shifts calendar screen's immutable state: the shared form fields plus optional
 * calendar data.
 */
package calendar2

import app.locale.strings.Strings
import base.FormState
import calendar3.CalendarProperties

data class ShiftsCalendarState(
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val data: CalendarProperties? = null,
) : FormState {
    /**
     * Swaps only the shared fields; the current calendar data is carried over unchanged.
     */
    override fun update(
        strings: Strings,
        isLoading: Boolean,
        error: String?
    ): ShiftsCalendarState = copy(
        strings = strings,
        isLoading = isLoading,
        error = error,
        data = data
    )
}
