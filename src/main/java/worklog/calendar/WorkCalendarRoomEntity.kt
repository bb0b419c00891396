/*
 * Plain, non-serializable record tying a user, month and year to a timestamp and data string.
 */
package worklog.calendar

data class WorkCalendarRoomEntity(
    val userId: String,
    val month: Int,
    val year: Int,
    val timestamp: Long,
    val data: String
)
