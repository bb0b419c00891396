package app.mapping.summary

import dto.SnapshotDto
import model.AppInfo
import model.DetailDto
import model.NetworkState
import model.StampedDto
import app.records.ApplicationLog
import app.records.DeviceLog
import app.records.ManualLog
import app.records.NetworkLog
import app.records.ServiceLog

/**
 * Mapeos liviano de [AppInfo] a [ApplicationLog].
 */
fun AppInfo.toSummaryModel() = ApplicationLog(
    versionCode = versionCode,
    packageID = packageID
)
/**
 * Mapeos liviano de [DetailDto] a [DeviceLog].
 */
fun DetailDto.toDetailModel() = DeviceLog(
    model = model,
    manufacturer = manufacturer,
    androidVersion = androidVersion,
    sdk = sdk,
    density = density,
    widthPixels = widthPixels,
    heightPixels = heightPixels,
    totalRam = totalRam,
    freeRam = freeRam,
    storage = storage
)
/**
 * Mapeos liviano de [StampedDto] a [ManualLog].
 */
fun StampedDto.toStampedModel(): ManualLog =
    ManualLog(
        tag = title,
        timestamp = System.currentTimeMillis(),
        msg = type
    )
/**
 * Mapeos liviano de [NetworkState] a [NetworkLog].
 */
fun NetworkState.toPairModel() = NetworkLog(
    wifiEnabled = wifiEnabled,
    dataEnabled = dataEnabled
)
/**
 * Mapeos liviano de [SnapshotDto] a [ServiceLog].
 */
fun SnapshotDto.toSnapshotModel(): ServiceLog =
    ServiceLog(
        reqType = reqType,
        timestamp = System.currentTimeMillis(),
        endpoint = endpoint,
        request = request,
        response = response
    )

/** The mappers as the deeplog use cases call them. */
object SummaryMappers {
    fun toSummaryModel(applicationLog: AppInfo) = applicationLog.toSummaryModel()
    fun toDetailModel(deviceLog: DetailDto) = deviceLog.toDetailModel()
    fun toPairModel(networkLog: NetworkState) = networkLog.toPairModel()
    fun toStampedModel(manualLog: StampedDto) = manualLog.toStampedModel()
}
