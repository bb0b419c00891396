/*
 * Decodes the user_info JSON array into a list of UserInfoResponse entries.
 */
package app.profile.response2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * dto has no default, so a payload without user_info fails to decode.
 */
@Serializable
@SerialName("com.melnenix.features.profile.personalInfo.data.datasource.remote.model.response.UserInfoTypesResponse")
data class UserInfoTypesResponse(@SerialName("user_info") val dto: List<UserInfoResponse>)
