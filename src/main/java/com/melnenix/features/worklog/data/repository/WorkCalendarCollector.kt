/*
 * Turns each cached calendar row into a domain calendar by decoding its JSON data and mapping it,
 * and passes a null row downstream as null.
 */
package com.melnenix.features.worklog.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import workcalendarmodel.CropStateModel
import worklog.calendar.WorkCalendarEntity
import worklog.calendar.WorkCalendarRoomEntity
import worklogmapper.WorkCalendarMapper

class WorkCalendarCollector(
    private val downstream: FlowCollector<CropStateModel?>
) : FlowCollector<WorkCalendarRoomEntity?> {

    override suspend fun emit(value: WorkCalendarRoomEntity?) {
        downstream.emit(
            value?.let {
                // Malformed JSON makes decodeFromString throw, and the exception propagates out of
                // emit to whoever collects the flow.
                WorkCalendarMapper.map(
                    Json.decodeFromString(WorkCalendarEntity.serializer(), it.data)
                )
            }
        )
    }

}
