package dto

/** The connection part of a diagnostics (deeplog) report: whether it goes through Wi-Fi or cellular. */
data class NetworkState(
    val isWifi: Boolean,
    val isCellular: Boolean,
)
