/*
 * A navigation destination with no arguments, serialized under the explicit serial name rather
 * than its Kotlin package path.
 */
package app.bravoVio.routes

import navigation.NavigationDestination
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("app.bravoVio.routes.BravoVioRoutes.ScreenApplicationTermsOfUse")
data object ScreenApplicationTermsOfUse : NavigationDestination
