package com.melnenix.features.worklog.domain.usecases

import org.koin.core.annotation.Single
import result.Result
import workcalendarusecases.FetchWorkCalendarUseCase
import app.calendar2.WorkCalendarService

@Single
class DefaultFetchWorkCalendar(
    private val repository: WorkCalendarService
) : FetchWorkCalendarUseCase {

    /**
     * New data reaches readers through the cached calendar flow, not through this call, which
     * returns only whether the fetch succeeded.
     */
    override suspend fun invoke(user: String, month: Int, year: Int): Result<Unit> {
        return repository.fetchWorkCalendar(user, month, year)
    }
}
