/*
 * Serializable navigation destination carrying formatName and content, serialized under the fixed
 * SerialName rather than its own class path.
 */
package app.mycards.route

import navigation.NavigationDestination
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melnenix.features.profile.mycards.routes.MyCardsRoutes.ScreenPostCard")
data class ScreenPostCard(
    val formatName: String,
    val content: String
) :NavigationDestination{

}
