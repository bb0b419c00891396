package navigation

import androidx.navigation.NavController

/**
 * What a Compose screen asks its feature graph to do: open another route, or leave the feature
 * (the graph calls its caller's finish).
 */
sealed interface EnvironmentsEvent {
    data class Navigate(val route: NavigationDestination) : EnvironmentsEvent
    data object Close : EnvironmentsEvent
}

/** Opens the route that [event] names. */
fun NavController.navigateTo(event: EnvironmentsEvent.Navigate) = navigate(event.route)

/**
 * Goes back one screen inside the graph; on the screen the graph started at ([startDestination],
 * nothing below it) it calls [finish] instead, which closes the entry activity.
 */
fun navigate(navController: NavController, startDestination: NavigationDestination, finish: () -> Unit) {
    if (navController.previousBackStackEntry == null) finish() else navController.popBackStack()
}
