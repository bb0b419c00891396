package app.details

import kotlinx.serialization.Serializable
import navigation.NavigationDestination

/** The app usage score screen of the profile of [userId]. */
@Serializable
data class DetailsRouteRequest(val userId: String) : NavigationDestination
