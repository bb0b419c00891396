/*
 * Serializable request whose optional client id (written under the key client_id) and domain both
 * default to null, so either can be omitted.
 */
package app.clientcode

import app.http.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melnenix.features.clientcode.impl.data.remote.model.request.ClientCodeRequest")
data class ClientCodeRequest(
    @SerialName("client_id")
    val clientId: Int? = null,
    val domain: String? = null,
) : BaseRequest()
