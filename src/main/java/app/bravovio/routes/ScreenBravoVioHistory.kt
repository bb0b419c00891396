/*
 * A navigation destination that carries one userId string, serialized under the fixed serial name
 * given here.
 */
package app.bravoVio.routes

import navigation.NavigationDestination
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("app.bravoVio.routes.BravoVioRoutes.ScreenBravoVioHistory") data class ScreenBravoVioHistory(val userId: String) : NavigationDestination
