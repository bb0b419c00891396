/*
 * Implements DeeplogRepository by passing each of the five log kinds to DeeplogLocalSource, and
 * uses DeeplogRemoteSource only for uploads. sendYdevLogs reads the stored Ydev-mode records,
 * sends them, and deletes the local logs only after a successful send. emptyDeeplogDB deletes them
 * with no condition.
 */
package com.melnenix.deeplog.data

import datasource.DeeplogLocalSource
import datasource.DeeplogRemoteSource
import org.koin.core.annotation.Single
import app.records.ApplicationLog
import app.records.DeviceLog
import app.records.ManualLog
import app.records.NetworkLog
import app.records.ServiceLog
import repository.DeeplogRepository
import result.Result

@Single
class DeeplogLocalRepositoryDefault (
    private val deeplogLocal: DeeplogLocalSource,
    private val deeplogRemote: DeeplogRemoteSource
) : DeeplogRepository {

    override suspend fun storeApplicationDeeplog(applicationLog: ApplicationLog) {
        deeplogLocal.storeApplicationDeeplog(applicationLog)
    }

    override suspend fun storeDeviceDeeplog(deviceLog: DeviceLog) {
        deeplogLocal.storeDeviceDeeplog(deviceLog)
    }

    override suspend fun storeNetworkDeeplog(networkLog: NetworkLog) {
        deeplogLocal.storeNetworkDeeplog(networkLog)
    }

    override suspend fun storeServiceDeeplog(serviceLog: ServiceLog) {
        deeplogLocal.storeServiceDeeplog(serviceLog)
    }

    override suspend fun storeManualDeeplog(manualLog: ManualLog) {
        deeplogLocal.storeManualLogDeeplog(manualLog)
    }

    /**
     * Returns the remote Result unchanged, so callers see either Success or the failure. On any
     * non-Success result the records stay stored for a later call.
     */
    override suspend fun sendYdevLogs(): Result<*> {
        val ydevModeRecords = deeplogLocal.getYdevModeRecords()
        val result = deeplogRemote.sendYdevLogs(ydevModeRecords)

        // Local logs are only cleared once the upload succeeded
        if (result is Result.Success){
            deeplogLocal.deleteLogs()
        }

        return result
    }

    override suspend fun emptyDeeplogDB() {
        deeplogLocal.deleteLogs()
    }

}
