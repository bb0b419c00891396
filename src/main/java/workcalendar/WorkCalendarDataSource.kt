/*
 * Caches work calendars in Room, one row per user, month and year, beside a single legend table
 * that no query filters by user; reads are flows that emit again when their tables change.
 */
package workcalendar

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import worklog.calendar.WorkCalendarDataLegendEntity
import worklog.calendar.WorkCalendarRoomEntity

@Dao
interface WorkCalendarDataSource {

    @Upsert(entity = WorkCalendarRoomEntity::class)
    suspend fun upsert(workCalendar: WorkCalendarRoomEntity)

    @Upsert(entity = WorkCalendarDataLegendEntity::class)
    suspend fun upsertLegends(legends: List<WorkCalendarDataLegendEntity>)

    /**
     * Clears the whole legend table, not one user's entries.
     */
    @Query("DELETE FROM WorkCalendarDataLegendEntity")
    suspend fun deleteLegends()

    /**
     * Emits null while no calendar matches the user, month and year.
     */
    @Query("SELECT * FROM WorkCalendarRoomEntity WHERE userId = :userId AND month = :month AND year = :year")
    fun getWorkCalendar(userId: String, month: Int, year: Int): Flow<WorkCalendarRoomEntity?>

    @Query("SELECT * FROM WorkCalendarDataLegendEntity")
    fun getWorkCalendarLegends() : Flow<List<WorkCalendarDataLegendEntity>>

}
