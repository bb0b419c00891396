package app.records

/** The network part of a diagnostics (ydev) log: which connections were on. */
data class NetworkLog(
    val wifiEnabled: Boolean,
    val dataEnabled: Boolean
)
