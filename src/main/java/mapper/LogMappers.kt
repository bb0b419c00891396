package mapper

import app.records.ApplicationLog
import app.records.DeviceLog
import app.records.ManualLog
import app.records.NetworkLog
import app.records.ServiceLog
import diagnostics.ApplicationLogEntity
import diagnostics.DeviceLogEntity
import diagnostics.ManualLogEntity
import diagnostics.NetworkLogEntity
import diagnostics.ServiceLogEntity

// The deeplog records to and from the rows of the deeplog database (new rows get their id from Room).

object ApplicationLogMapper {
    fun toEntity(log: ApplicationLog) = ApplicationLogEntity(versionCode = log.versionCode, packageID = log.packageID)
    fun toDomain(entity: ApplicationLogEntity) = ApplicationLog(entity.versionCode, entity.packageID)
}

object DeviceLogMapper {
    fun toEntity(log: DeviceLog) = with(log) {
        DeviceLogEntity(
            model = model, manufacturer = manufacturer, androidVersion = androidVersion, sdk = sdk,
            density = density, widthPixels = widthPixels, heightPixels = heightPixels,
            totalRam = totalRam, freeRam = freeRam, storage = storage,
        )
    }
    fun toDomain(entity: DeviceLogEntity) = with(entity) {
        // The order must follow DeviceLog's constructor. Swapping two arguments of the same type
        // would still compile and would exchange their values without any warning.
        DeviceLog(model, manufacturer, androidVersion, sdk, density, widthPixels, heightPixels, totalRam, freeRam, storage)
    }
}

object NetworkLogMapper {
    fun toEntity(log: NetworkLog) = NetworkLogEntity(wifiEnabled = log.wifiEnabled, dataEnabled = log.dataEnabled)
    fun toDomain(entity: NetworkLogEntity) = NetworkLog(entity.wifiEnabled, entity.dataEnabled)
}

object ServiceLogMapper {
    fun toEntity(log: ServiceLog) = with(log) {
        ServiceLogEntity(reqType = reqType, timestamp = timestamp, endpoint = endpoint, request = request, response = response)
    }
    /**
     * The same positional rule applies here: reqType, timestamp, endpoint, request and response
     * must stay in ServiceLog's constructor order.
     */
    fun toDomain(entity: ServiceLogEntity) = with(entity) { ServiceLog(reqType, timestamp, endpoint, request, response) }
}

object ManualLogMapper {
    fun toEntity(log: ManualLog) = ManualLogEntity(tag = log.tag, timestamp = log.timestamp, msg = log.msg)
    fun toDomain(entity: ManualLogEntity) = ManualLog(entity.tag, entity.timestamp, entity.msg)
}
