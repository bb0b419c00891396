package app.records

/**
 * Describes the device: model, Android version, screen metrics, RAM and storage, all as strings.
 */
data class DeviceLog(
    val model: String,
    val manufacturer: String,
    val androidVersion: String,
    val sdk: String,
    val density: String,
    val widthPixels: String,
    val heightPixels: String,
    val totalRam: String,
    val freeRam: String,
    val storage: String
)
