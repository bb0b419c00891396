package dto

/** The app part of a diagnostics (deeplog) report: its version and application id. */
data class AppInfo(
    val appVersion: String,
    val appId: String,
)
