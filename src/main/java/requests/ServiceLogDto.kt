/*
 * Serializable log entry for one service call: its type, time and URL, plus the request and
 * response bodies.
 */
package requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The JsonElement bodies keep any JSON shape unchanged, and datetime is stored as an unparsed
 * string.
 */
@Serializable
data class ServiceLogDto(
    @SerialName("request_type")
    val reqType: String,

    @SerialName("datetime")
    val datetime: String,

    @SerialName("request_url")
    val endpoint: String,

    @SerialName("request")
    val request: JsonElement,

    @SerialName("response")
    val response: JsonElement
)
