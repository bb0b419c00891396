/*
 * Builds one JSON object from a YdevModeRecords snapshot and returns it serialized as a string.
 * The application, device and network sections appear only when their record is non-null. The
 * services and manual arrays are always written, and are empty when there are no entries.
 */
package requestmapper

import app.records.YdevModeRecords
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** The body of the server's ydev log route: the user and the stored records, as JSON text. */
object YdevLogRequestMapper {
    /**
     * Output keys are snake_case and differ from the property names; for example, widthPixels
     * becomes width_pixels.
     */
    fun toRequest(records: YdevModeRecords, user: String): String = buildJsonObject {
        put("user", user)
        // With ?.let, a null application record leaves the key out entirely rather than writing a
        // JSON null.
        records.application?.let { putJsonObject("application") { put("version_code", it.versionCode); put("package_id", it.packageID) } }
        records.device?.let {
            putJsonObject("device") {
                put("model", it.model); put("manufacturer", it.manufacturer); put("android_version", it.androidVersion)
                put("sdk", it.sdk); put("density", it.density); put("width_pixels", it.widthPixels)
                put("height_pixels", it.heightPixels); put("total_ram", it.totalRam); put("free_ram", it.freeRam)
                put("storage", it.storage)
            }
        }
        records.network?.let { putJsonObject("network") { put("wifi", it.wifiEnabled); put("data", it.dataEnabled) } }
        // Each service record becomes one object, in the list's order.
        putJsonArray("services") {
            records.servicesHistory.forEach {
                add(buildJsonObject {
                    put("type", it.reqType); put("timestamp", it.timestamp); put("endpoint", it.endpoint)
                    put("request", it.request); put("response", it.response)
                })
            }
        }
        // Written even with no manual logs, so the receiver always finds the key.
        putJsonArray("manual") {
            records.manualLogs.forEach {
                add(buildJsonObject { put("tag", it.tag); put("timestamp", it.timestamp); put("msg", it.msg) })
            }
        }
    }.let(JsonObject::toString)
}
