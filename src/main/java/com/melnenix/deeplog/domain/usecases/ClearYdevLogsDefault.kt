/*
 * Implements the log-clearing use case by asking the repository to empty its deeplog database.
 */
package com.melnenix.deeplog.domain.usecases

import repository.DeeplogRepository
import org.koin.core.annotation.Single
import usecase.ClearYdevLogs

@Single
class ClearYdevLogsDefault(
    private val repository: DeeplogRepository
) : ClearYdevLogs {

    override suspend fun invoke() = repository.emptyDeeplogDB()

}
