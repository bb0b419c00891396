/*
 * Maps a flow of cached calendar rows to domain calendars: each collect wraps the caller's
 * collector in a WorkCalendarCollector and collects the source through it.
 */
package com.melnenix.features.worklog.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import workcalendarmodel.CropStateModel
import worklog.calendar.WorkCalendarRoomEntity

class WorkCalendarFlow(
    private val flow: Flow<WorkCalendarRoomEntity?>
) : Flow<CropStateModel?> {

    override suspend fun collect(collector: FlowCollector<CropStateModel?>) {
        flow.collect(
            WorkCalendarCollector(collector)
        )
    }

}
