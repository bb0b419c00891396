package repository

import app.records.ApplicationLog
import app.records.DeviceLog
import app.records.ManualLog
import app.records.NetworkLog
import app.records.ServiceLog
import result.Result

/** The diagnostics (ydev) logs: stored on the device, sent to the server on request. */
interface DeeplogRepository {
    suspend fun storeApplicationDeeplog(applicationLog: ApplicationLog)
    suspend fun storeDeviceDeeplog(deviceLog: DeviceLog)
    suspend fun storeNetworkDeeplog(networkLog: NetworkLog)
    suspend fun storeServiceDeeplog(serviceLog: ServiceLog)
    suspend fun storeManualDeeplog(manualLog: ManualLog)
    suspend fun sendYdevLogs(): Result<*>
    suspend fun emptyDeeplogDB()
}
