package model

/** The installed app, as a ydev log opens with it. */
data class AppInfo(val versionCode: String, val packageID: String)

/** The device, as a ydev log opens with it (sizes and memory as text). */
data class DetailDto(
    val model: String,
    val manufacturer: String,
    val androidVersion: String,
    val sdk: String,
    val density: String,
    val widthPixels: String,
    val heightPixels: String,
    val totalRam: String,
    val freeRam: String,
    val storage: String,
)

/** Which connections are on. */
data class NetworkState(val wifiEnabled: Boolean, val dataEnabled: Boolean)

/** One manual log entry: its tag and message. */
data class StampedDto(val title: String, val type: String)
