package dto

/**
 * The device part of a diagnostics (deeplog) report, every value as text: model, maker, Android
 * release and SDK, screen density and size in pixels, RAM and free space in megabytes.
 */
data class DetailDto(
    val device: String,
    val manufacturer: String,
    val systemVersion: String,
    val sdk: String,
    val dp: String,
    val widthPx: String,
    val heightPx: String,
    val ram: String,
    val disc: String,
    val storage: String,
)
