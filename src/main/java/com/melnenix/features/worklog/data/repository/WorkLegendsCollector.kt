/*
 * Maps each emitted list of cached legend entities to EdgeDto items, keeping their order, and
 * passes the new list downstream; an empty list stays empty.
 */
package com.melnenix.features.worklog.data.repository

import kotlinx.coroutines.flow.FlowCollector
import worklegendmodel.EdgeDto
import worklog.calendar.WorkCalendarDataLegendEntity
import worklogmapper.toDomain

class WorkLegendsCollector(
    private val downstream: FlowCollector<List<EdgeDto>>
) : FlowCollector<List<WorkCalendarDataLegendEntity>> {

    override suspend fun emit(value: List<WorkCalendarDataLegendEntity>) {
        downstream.emit(
            value.map {
                it.toDomain()
            }
        )
    }

}
