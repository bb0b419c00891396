/*
 * Sends the stored ydev logs through the repository and switches ydev mode off on success.
 */
package com.melnenix.deeplog.domain.usecases

import ydev.YdevModeSetter
import repository.DeeplogRepository
import org.koin.core.annotation.Single
import result.Result
import usecase.SendYdevLogs

@Single
class SendYdevLogsDefault(
    private val repository: DeeplogRepository,
    private val setYdevMode: YdevModeSetter
) : SendYdevLogs {

    /**
     * apply runs the side effect and still returns the repository's original Result, whether
     * Success or Error.
     */
    override suspend fun invoke() = repository.sendYdevLogs().apply {
        when (this) {
            is Result.Success -> setYdevMode.invoke(false)
            is Result.Error -> { /* Do nothing  */
            }
        }
    }

}
