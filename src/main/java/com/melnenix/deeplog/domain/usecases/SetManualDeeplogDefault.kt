/*
 * Stores a manually stamped log only while ydev mode reports on.
 */
package com.melnenix.deeplog.domain.usecases

import ydev.YdevMode
import app.mapping.summary.SummaryMappers
import repository.DeeplogRepository
import org.koin.core.annotation.Single
import usecase.SetManualDeeplog
import model.StampedDto

@Single
class SetManualDeeplogDefault(
    private val ydevMode: YdevMode,
    private val repository: DeeplogRepository
) : SetManualDeeplog {

    override suspend fun invoke(manualLog: StampedDto) {
        // When the mode is off, the entry is not stored, and the whole deeplog database is emptied
        // instead.
        if(ydevMode.invoke()) {
            repository.storeManualDeeplog(SummaryMappers.toStampedModel(manualLog))
        } else {
            repository.emptyDeeplogDB()
        }
    }

}
