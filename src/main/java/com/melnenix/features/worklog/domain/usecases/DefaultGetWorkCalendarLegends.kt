/*
 * Koin singleton use case that returns the calendar service's flow of legend lists as is, with no
 * mapping, filtering or error handling of its own.
 */
package com.melnenix.features.worklog.domain.usecases

import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.Single
import worklegendmodel.EdgeDto
import legendusecases.GetWorkCalendarLegendsUseCase
import app.calendar2.WorkCalendarService

@Single
class DefaultGetWorkCalendarLegends(
    private val repository: WorkCalendarService
) : GetWorkCalendarLegendsUseCase {

    override suspend operator fun invoke(): Flow<List<EdgeDto>> {
        return repository.getWorkCalendarLegends()
    }
}
