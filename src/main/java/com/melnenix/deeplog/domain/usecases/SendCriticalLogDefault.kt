/*
 * Records one critical tag and error, then pushes the stored logs out at once. Ydev mode is
 * switched on first, and the logs are sent after that.
 */
package com.melnenix.deeplog.domain.usecases

import ydev.YdevModeSetter
import org.koin.core.annotation.Single
import result.Result
import usecase.ClearYdevLogs
import usecase.SendCriticalLog
import usecase.SendYdevLogs
import usecase.SetManualDeeplog
import model.StampedDto

@Single
class SendCriticalLogDefault(
    private val activateYdev: YdevModeSetter,
    private val setManualLog: SetManualDeeplog,
    private val sendYdevLogs: SendYdevLogs,
    private val clearYdevLogs: ClearYdevLogs
) : SendCriticalLog {

    override suspend fun invoke(tag: String, error: String) {

        // This must come before the manual log, because SetManualDeeplogDefault empties the
        // database instead of storing when the mode is off.
        activateYdev.invoke(true)
        setManualLog.invoke(StampedDto(tag, error))

        // On Error the mode stays on and the logs are kept.
        when (sendYdevLogs.invoke()) {
            is Result.Success -> {
                clearYdevLogs.invoke()
                activateYdev.invoke(false)
            }
            is Result.Error -> {
                // Do nothing
            }
        }

    }


}
