/*
 * Koin singleton use case that passes user, month and year straight to the calendar service and
 * returns its flow of calendars, which may emit null.
 */
package com.melnenix.features.worklog.domain.usecases

import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.Single
import workcalendarmodel.CropStateModel
import workcalendarusecases.GetWorkCalendarUseCase
import app.calendar2.WorkCalendarService

@Single
class DefaultGetWorkCalendar(
    private val repository: WorkCalendarService
) : GetWorkCalendarUseCase {

    override operator fun invoke(user: String, month: Int, year: Int): Flow<CropStateModel?> {
        return repository.getWorkCalendar(user, month, year)
    }
}
