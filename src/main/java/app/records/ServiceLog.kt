/*
 * Records one service call: its type, time, endpoint, request and response.
 */
package app.records

data class ServiceLog(
    val reqType: String,
    val timestamp: Long,
    val endpoint: String,
    val request:String,
    val response:String
)
