package app.mapping.summary

import app.dto.AppInfo
import app.dto.DetailDto
import app.dto.NetworkState
import app.dto.SnapshotDto
import app.dto.StampedDto
import app.records.ApplicationLog
import app.records.DeviceLog
import app.records.ManualLog
import app.records.NetworkLog
import app.records.ServiceLog

/**
 * Mapeos liviano de [AppInfo] a [ApplicationLog].
 */
fun AppInfo.toSummaryModel() = ApplicationLog(
    icon = icon,
    label = label
)
/**
 * Mapeos liviano de [DetailDto] a [DeviceLog].
 */
fun DetailDto.toDetailModel() = DeviceLog(
    App_version = appVersion,
    android_version = androidVersion,
    bluetooth = bluetooth,
    brand = brand,
    device_model = deviceModel,
    free_space_mb = freeSpaceMb,
    internet = internet,
    screen = screen,
    v = v,
    volume_percent = volumePercent
)
/**
 * Mapeos liviano de [StampedDto] a [ManualLog].
 */
fun StampedDto.toStampedModel(): ManualLog =
    ManualLog(
        title = title,
        registeredAt = System.currentTimeMillis(),
        type = type
    )
/**
 * Mapeos liviano de [NetworkState] a [NetworkLog].
 */
fun NetworkState.toPairModel() = NetworkLog(
    bluetooth = bluetooth,
    internet = internet
)
/**
 * Mapeos liviano de [SnapshotDto] a [ServiceLog].
 */
fun SnapshotDto.toSnapshotModel(): ServiceLog =
    ServiceLog(
         at = at,
        registeredAt = System.currentTimeMillis(),
        sent = sent,
        title = title,
        type = type
    )
