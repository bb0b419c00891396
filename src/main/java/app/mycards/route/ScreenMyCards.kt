/*
 * Serializable navigation destination carrying userId; SerialName fixes its serialized type name
 * apart from this class's package.
 */
package app.mycards.route

import navigation.NavigationDestination
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melnenix.features.profile.mycards.routes.MyCardsRoutes.ScreenMyCards")
data class ScreenMyCards(
    val userId: String
) :NavigationDestination{

}
