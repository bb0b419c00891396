package app.profile.dashboard

import kotlinx.serialization.Serializable

/** A document of the profile as it is stored with the profile's JSON. */
@Serializable
data class DashboardItem(
    val container: String,
    val fileName: String,
    val type: Int,
    val privateAccess: Boolean,
    val dateTime: String,
    val external: Boolean,
)
