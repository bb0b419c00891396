/*
 * Device storage for work calendars, one per user, month and year, and for a separate legend list;
 * writes suspend and reads return flows.
 */
package worklogsource

import kotlinx.coroutines.flow.Flow
import worklog.calendar.WorkCalendarDataLegendEntity
import worklog.calendar.WorkCalendarRoomEntity
import workcalendarmodel.CropStateModel

/** The work calendars and legends stored on the device (WorklogDatabase). */
interface WorklogLocalDataSource {
    suspend fun upsertWorkCalendarCache(userId: String, month: Int, year: Int, cropState: CropStateModel)
    /**
     * Emits null when no calendar is stored for that user, month and year.
     */
    fun getWorkCalendarCache(userId: String, month: Int, year: Int): Flow<WorkCalendarRoomEntity?>
    fun getWorkCalendarLegends(): Flow<List<WorkCalendarDataLegendEntity>>
    suspend fun upsertWorkCalendarLegends(list: List<WorkCalendarDataLegendEntity>)
}
