package validation

import app.userinfo3.UserInfoResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A coworker who validated one of the profile's skills, as the server sends them. */
@Serializable
data class SkillValidationResponse(
    @SerialName("id") val id: String = "",
    @SerialName("guest") val guest: Int = 0,
    @SerialName("image") val image: String = "",
    @SerialName("name") val name: String = "",
    @SerialName("lastname") val lastName: String = "",
    @SerialName("follows_me") val followsMe: Int = 0,
    @SerialName("follow") val follow: Int = 0,
    @SerialName("is_admin") val isAdmin: Int = 0,
    @SerialName("number_publications") val numberPublications: Int = 0,
    @SerialName("areas") val areas: List<String> = emptyList(),
    @SerialName("block_type") val blockType: Int = 0,
    @SerialName("user_availability") val userAvailability: Int = 0,
    @SerialName("in_videocall") val inVideoCall: Int = 0,
    @SerialName("user_info") val userInfo: List<UserInfoResponse> = emptyList(),
    @SerialName("preregistered") val preregistered: Int = 0,
)
