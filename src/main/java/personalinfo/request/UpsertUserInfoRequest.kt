package personalinfo.request

import app.http.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Adds a personal information field (no [userInfoId]) or changes one, with its visibility. */
@Serializable
data class UpsertUserInfoRequest(
    @SerialName("user_info_id") val userInfoId: Int? = null,
    @SerialName("type") val type: Int,
    @SerialName("id_type_user_info") val idTypeUserInfo: Int,
    @SerialName("value") val value: String,
    @SerialName("hidden") val hidden: Int,
) : BaseRequest()
