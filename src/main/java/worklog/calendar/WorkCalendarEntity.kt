/*
 * Serializable root grouping year strings, calendar entries and legend items into one object.
 */
package worklog.calendar

import kotlinx.serialization.Serializable

@Serializable
data class WorkCalendarEntity(
    val years: List<String>,
    val calendar: List<WorkCalendarDataEntity>,
    val legend: List<WorkCalendarDataLegendEntity>
)
