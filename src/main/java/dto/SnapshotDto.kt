package dto

/**
 * One server call as the deeplog keeps it: method, URL, request body and response text
 * (RequestLogCallback builds it; SetServiceDeeplog stores it as an app.records.ServiceLog).
 */
data class SnapshotDto(
    val reqType: String,
    val endpoint: String,
    val request: String,
    val response: String,
)
