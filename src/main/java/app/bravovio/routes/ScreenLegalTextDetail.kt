/*
 * A navigation destination that carries a legalId string and an isLatestVersion flag, both
 * serialized under the explicit serial name.
 */
package app.bravoVio.routes

import navigation.NavigationDestination
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("app.bravoVio.routes.BravoVioRoutes.ScreenLegalTextDetail")
data class ScreenLegalTextDetail(val legalId: String, val isLatestVersion: Boolean) : NavigationDestination
