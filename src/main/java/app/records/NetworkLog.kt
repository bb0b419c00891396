package app.records

/** The network part of a diagnostics (ydev) log: which connections were on. */
data class NetworkLog(
    val bluetooth: Boolean,
    val internet: Boolean
)
