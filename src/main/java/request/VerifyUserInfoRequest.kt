package request

import app.http.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Confirms a personal-information item with the security code the user was sent. */
@Serializable
data class VerifyUserInfoRequest(
    @SerialName("user_info_id")
    val userInfoId: Int,
    @SerialName("security_code")
    val securityCode: String,
) : BaseRequest()
