package environments

import kotlinx.serialization.Serializable
import navigation.NavigationDestination

/** The hosts panel (a bottom sheet over the calling screen), opened from the login screen. */
@Serializable
data object EnvironmentsPanelRouteKey : NavigationDestination

/** The hosts screen: the same list as the panel, full screen. */
@Serializable
data object EnvironmentsPanelRoute : NavigationDestination
