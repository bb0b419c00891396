/*
 * Request payload holding one integer id, serialized under the field name user_info_id.
 */
package personalinfo.request

import app.http.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoveUserInfoRequest(
    @SerialName("user_info_id") val userInfoId: Int,
) : BaseRequest()
