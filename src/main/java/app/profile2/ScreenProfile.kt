package app.profile2

import kotlinx.serialization.Serializable
import navigation.NavigationDestination

/** The Compose profile (header and dashboard) of the profile of [userId]. */
@Serializable
data class ScreenProfile(val userId: String) : NavigationDestination
