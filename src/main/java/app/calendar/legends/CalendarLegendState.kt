/*
 * Holds the legend sheet's strings, loading flag, error text and legend entries. Its update
 * override uses copy to replace only the three FormState fields, so calendarLegends stays
 * unchanged.
 */
package app.calendar.legends

import app.locale.strings.Strings
import worklegendmodel.EdgeDto
import base.FormState

data class CalendarLegendState(
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val calendarLegends: List<EdgeDto> = emptyList()
) : FormState {
    override fun update(
        strings: Strings,
        isLoading: Boolean,
        error: String?
    ): CalendarLegendState = copy(
        strings = strings,
        isLoading = isLoading,
        error = error
    )
}
