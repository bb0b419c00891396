/*
 * Describes a shortcut by its type, short and long labels, integer icon and destination route.
 */
package shortcut

import navigation.NavigationDestination
import shortcuttype.ShortcutType

data class Shortcut(
    val shortcutType: ShortcutType,
    val shortLabel: String,
    val longLabel: String,
    val icon: Int,
    val route: NavigationDestination
)
