/*
 * Implements the worklog local data source on top of the work calendar DAO. Calendars are stored
 * as JSON rows keyed by user, month and year, and legends are stored as a list that is replaced as
 * a whole. Reads pass the DAO's flows through unchanged, with no mapping or caching here.
 */
package com.melnenix.features.worklog.data.datasource.local

import workcalendar.WorkCalendarDataSource
import worklog.calendar.WorkCalendarDataLegendEntity
import worklog.calendar.WorkCalendarRoomEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import worklogmapper.toEntity
import workcalendarmodel.CropStateModel
import org.koin.core.annotation.Single
import worklogsource.WorklogLocalDataSource

@Single
internal class DefaultWorklogLocalDataSource(
    private val workCalendarDao: WorkCalendarDataSource
) : WorklogLocalDataSource {
    /**
     * Writing again for the same user, month and year replaces the earlier row, because those
     * three columns form the table's primary key. The timestamp records this write in epoch
     * milliseconds.
     */
    override suspend fun upsertWorkCalendarCache(
        userId: String,
        month: Int,
        year: Int,
        calendar: CropStateModel
    ) {
        // The calendar is cached as JSON together with the time it was stored
        workCalendarDao.upsert(
            WorkCalendarRoomEntity(
                userId = userId,
                month = month,
                year = year,
                timestamp = System.currentTimeMillis(),
                data = Json.encodeToString(
                    calendar.toEntity()
                )
            )
        )
    }

    /**
     * The nullable element type lets the flow signal that nothing is cached for this user, month
     * and year.
     */
    override fun getWorkCalendarCache(
        userId: String,
        month: Int,
        year: Int
    ): Flow<WorkCalendarRoomEntity?> {
        return workCalendarDao.getWorkCalendar(
            userId = userId,
            month = month,
            year = year
        )
    }

    override fun getWorkCalendarLegends(): Flow<List<WorkCalendarDataLegendEntity>> {
        return workCalendarDao.getWorkCalendarLegends()
    }

    /**
     * The delete must come first, because upserting before it would wipe the new rows as well. An
     * empty list leaves no legends stored.
     */
    override suspend fun upsertWorkCalendarLegends(list: List<WorkCalendarDataLegendEntity>) {
        // Stored legends are replaced by the given list
        workCalendarDao.deleteLegends()
        return workCalendarDao.upsertLegends(
            list
        )
    }
}
