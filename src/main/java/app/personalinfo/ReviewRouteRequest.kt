package app.personalinfo

import kotlinx.serialization.Serializable
import navigation.NavigationDestination

/** The user information screen of the profile of [userId]. */
@Serializable
data class ReviewRouteRequest(val userId: String) : NavigationDestination
