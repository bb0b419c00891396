package com.melnenix.deeplog.data.local

import app.records.ApplicationLog
import app.records.DeviceLog
import app.records.ManualLog
import app.records.NetworkLog
import app.records.ServiceLog
import app.records.YdevModeRecords
import mapper.ApplicationLogMapper
import mapper.DeviceLogMapper
import mapper.ManualLogMapper
import mapper.NetworkLogMapper
import mapper.ServiceLogMapper
import source.DeeplogLocalSource
import org.koin.core.annotation.Single

@Single
internal class DeeplogLocalDataSourceDefault(
    private val db: DeeplogDatabase
) : DeeplogLocalSource {
    /**
     * Only the service and manual log tables are emptied here; application, device and network
     * entries stay and still come back from getYdevModeRecords.
     */
    override suspend fun deleteLogs() {
        db.serviceLogDao.deleteAll()
        db.manualLogDao.clearAll()
    }

    override suspend fun getYdevModeRecords(): YdevModeRecords {
        // Application, device and network are each read as a single optional entry, so an empty
        // table gives a null field rather than an error.
        val applicationLogs = db.applicationLogDao.getEntry()?.let(ApplicationLogMapper::toDomain)
        val deviceLogs = db.deviceLogDao.getEntry()?.let(DeviceLogMapper::toDomain)
        val networkLog = db.networkLogDao.getEntry()?.let(NetworkLogMapper::toDomain)
        // Services and manual logs are read as full lists, and an empty table yields an empty list
        // instead of null.
        val services = db.serviceLogDao.getAll().map(ServiceLogMapper::toDomain)
        val manual = db.manualLogDao.getAll().map(ManualLogMapper::toDomain)
        return YdevModeRecords(
            application = applicationLogs,
            device = deviceLogs,
            network = networkLog,
            servicesHistory = services,
            manualLogs = manual
        )
    }

    override suspend fun storeApplicationDeeplog(applicationLog: ApplicationLog) {
        db.applicationLogDao.insert(ApplicationLogMapper.toEntity(applicationLog))
    }

    override suspend fun storeDeviceDeeplog(deviceLog: DeviceLog) {
        db.deviceLogDao.insert(DeviceLogMapper.toEntity(deviceLog))
    }

    override suspend fun storeManualLogDeeplog(manualLog: ManualLog) {
        db.manualLogDao.insert(ManualLogMapper.toEntity(manualLog))
    }

    override suspend fun storeNetworkDeeplog(networkLog: NetworkLog) {
        db.networkLogDao.insert(NetworkLogMapper.toEntity(networkLog))
    }

    override suspend fun storeServiceDeeplog(serviceLog: ServiceLog) {
      // Service logs go through save, while the other kinds are written with insert.
      db.serviceLogDao.save(ServiceLogMapper.toEntity(serviceLog))
    }
}
