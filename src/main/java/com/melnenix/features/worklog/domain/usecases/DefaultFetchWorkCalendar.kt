package com.melnenix.features.worklog.domain.usecases

import org.koin.core.annotation.Single
import workcalendarusecases.FetchWorkCalendarUseCase
import app.calendar2.WorkCalendarService

@Single
class DefaultFetchWorkCalendar(
    private val repository: WorkCalendarService
) : FetchWorkCalendarUseCase {

    /**
     * New data reaches readers through the cached calendar flow, not through this call.
     */
    override suspend fun invoke(user: String, month: Int, year: Int){
        repository.fetchWorkCalendar(user, month, year)
    }
}
