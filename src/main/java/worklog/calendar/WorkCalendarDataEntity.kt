/*
 * Holds one calendar entry's id, color, name, date and info, all serializable strings.
 */
package worklog.calendar

import kotlinx.serialization.Serializable

@Serializable
data class WorkCalendarDataEntity(
    val id: String,
    val color: String,
    val name: String,
    val date: String,
    val info: String
)
