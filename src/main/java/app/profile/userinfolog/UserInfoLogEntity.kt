/*
 * Serializable record pairing a log text with its date; the date is kept as a plain string.
 */
package app.profile.userinfolog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melnenix.features.profile.main.data.datasource.local.entities.userInfolog.UserInfoLogEntity")
data class UserInfoLogEntity(
    val text: String,
    val date: String
)
