package userinfolog

import kotlinx.serialization.Serializable

/** One change of the profile's personal information: what changed and when. */
@Serializable
data class UserInfoLogResponse(
    val text: String = "",
    val date: String = "",
)
