/*
 * Maps a flow of cached legend lists to domain lists: each collect routes the source flow through
 * a WorkLegendsCollector that wraps the caller's collector.
 */
package com.melnenix.features.worklog.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import worklegendmodel.EdgeDto
import worklog.calendar.WorkCalendarDataLegendEntity

class WorkLegendsFlow(
    private val flow: Flow<List<WorkCalendarDataLegendEntity>>
) : Flow<List<EdgeDto>> {

    override suspend fun collect(collector: FlowCollector<List<EdgeDto>>) {
        flow.collect(
            WorkLegendsCollector(collector)
        )
    }

}
