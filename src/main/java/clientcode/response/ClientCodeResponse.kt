/*
 * Wraps a ClientCode, falling back to ClientCode() when decoded input omits it.
 */
package clientcode.response

import kotlinx.serialization.Serializable

@Serializable
data class ClientCodeResponse(
    val client: ClientCode = ClientCode(),
)
