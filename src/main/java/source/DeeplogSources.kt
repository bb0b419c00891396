/*
 * Declares two deeplog sources. The local one stores each kind of log, reads the ydev mode records
 * and deletes logs. The remote one sends those records to the server and returns a Result.
 */
package source

import app.records.ApplicationLog
import app.records.DeviceLog
import app.records.ManualLog
import app.records.NetworkLog
import app.records.ServiceLog
import app.records.YdevModeRecords
import result.Result

/** The deeplog database. */
interface DeeplogLocalSource {
    suspend fun deleteLogs()
    suspend fun getYdevModeRecords(): YdevModeRecords
    suspend fun storeApplicationDeeplog(applicationLog: ApplicationLog)
    suspend fun storeDeviceDeeplog(deviceLog: DeviceLog)
    suspend fun storeManualLogDeeplog(manualLog: ManualLog)
    suspend fun storeNetworkDeeplog(networkLog: NetworkLog)
    suspend fun storeServiceDeeplog(serviceLog: ServiceLog)
}

/** The server's ydev log route. */
interface DeeplogRemoteSource {
    suspend fun sendYdevLogs(logs: YdevModeRecords): Result<*>
}
