/*
 * Request payload holding one string user id, serialized under the name user_id.
 */
package profile.request

import app.http.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ProfileRequest(
    @SerialName("user_id") val userId: String,
): BaseRequest()
