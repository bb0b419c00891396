package app.calendar2

import kotlinx.coroutines.flow.Flow
import result.Result
import workcalendarmodel.CropStateModel
import worklegendmodel.EdgeDto

/** The work calendars and their legend: fetched from the server, read from the local cache. */
interface WorkCalendarService {
    suspend fun fetchWorkCalendar(userId: String, month: Int, year: Int): Result<Unit>
    fun getWorkCalendar(userId: String, month: Int, year: Int): Flow<CropStateModel?>
    suspend fun getWorkCalendarLegends(): Flow<List<EdgeDto>>
    suspend fun upsertWorkCalendarLegends(list: List<EdgeDto>)
}
