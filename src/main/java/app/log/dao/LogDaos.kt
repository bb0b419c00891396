/*
 * Declares five diagnostics log stores: three insert an entity and read back one entry or null;
 * the manual and service stores also list or clear all their entries.
 */
package app.log.dao

import diagnostics.ApplicationLogEntity
import diagnostics.DeviceLogEntity
import diagnostics.ManualLogEntity
import diagnostics.NetworkLogEntity
import diagnostics.ServiceLogEntity

// The diagnostics (ydev) log stores of the deeplog database; their *Impl classes run the SQL.

interface ApplicationLogDao {
    suspend fun insert(entity: ApplicationLogEntity)
    suspend fun getEntry(): ApplicationLogEntity?
}

interface DeviceLogDao {
    suspend fun insert(app: DeviceLogEntity)
    suspend fun getEntry(): DeviceLogEntity?
}

interface NetworkLogDao {
    suspend fun insert(app: NetworkLogEntity)
    suspend fun getEntry(): NetworkLogEntity?
}

interface ManualLogDao {
    suspend fun clearAll()
    suspend fun getAll(): List<ManualLogEntity>
    /**
     * Unlike most members here, this and the service store's save are not suspend functions, so
     * plain code can call them.
     */
    fun insert(service: ManualLogEntity)
}

interface ServiceLogStore {
    suspend fun deleteAll()
    fun save(service: ServiceLogEntity)
    suspend fun getAll(): List<ServiceLogEntity>
}
