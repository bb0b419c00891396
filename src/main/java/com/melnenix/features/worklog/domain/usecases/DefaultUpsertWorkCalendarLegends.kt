/*
 * Koin singleton use case that forwards a list of legends, unchanged, to the calendar service's
 * legend upsert and returns nothing.
 */
package com.melnenix.features.worklog.domain.usecases

import org.koin.core.annotation.Single
import worklegendmodel.EdgeDto
import legendusecases.ItemRepository
import app.calendar2.WorkCalendarService

@Single
class DefaultUpsertWorkCalendarLegends(
    private val repository: WorkCalendarService
) : ItemRepository {

    override suspend operator fun invoke(list: List<EdgeDto>) {
        return repository.upsertWorkCalendarLegends(list)
    }
}
