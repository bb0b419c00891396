/*
 * Serializable request of a log string and client id, usable wherever a BaseRequest is accepted.
 */
package requests

import app.http.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class YdevLogRequest(
    @SerialName("log")
    val log: String,

    @SerialName("client_id")
    val clientId: String
) : BaseRequest()
