/*
 * Serializable legend item pairing a color with a name; id falls back to 0 when absent.
 */
package worklog.calendar

import kotlinx.serialization.Serializable

@Serializable
data class WorkCalendarDataLegendEntity(
    val id: Int = 0,
    val color: String,
    val name: String
)
