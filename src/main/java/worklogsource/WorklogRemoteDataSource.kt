package worklogsource

import result.Result
import workcalendar2.WorkCalendarResponse

/** The company's server's work calendar (api/working_hours/work_calendar). */
interface WorklogRemoteDataSource {
    suspend fun getWorkCalendar(month: Int, year: Int): Result<WorkCalendarResponse>
}
