package routes

import kotlinx.serialization.Serializable
import navigation.NavigationDestination

/** The personal information screen of the profile of [userId]. */
@Serializable
data class ReviewRouteRequest(val userId: String) : NavigationDestination

/** The history of changes to the personal information of the profile of [userId]. */
@Serializable
data class ReviewRouteResponse(val userId: String) : NavigationDestination
