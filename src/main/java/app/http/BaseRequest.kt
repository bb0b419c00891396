package app.http

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What every request body of the ktor client carries besides its own fields: HttpClientFactory
 * fills in the session, language and version before a POST goes out, as UrlBuilder's bodies carry
 * them for the Retrofit calls.
 */
@Serializable
abstract class BaseRequest {
    @SerialName("session_id")
    var sessionId: String = ""

    @SerialName("idiom")
    var language: String = ""

    var version: String = ""
}
