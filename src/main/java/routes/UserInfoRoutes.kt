package routes

import kotlinx.serialization.Serializable
import navigation.NavigationDestination

/** The history of changes to the personal information of the profile of [userId]. */
@Serializable
data class ReviewRouteResponse(val userId: String) : NavigationDestination
