/*
 * Adds an app-usage destination to a navigation graph and turns the screen's navigation events
 * into NavController moves or a finish callback. The extension registers the destination, and its
 * content hands the injected screen, scaffold state and callbacks to the screen, whose onNavigate
 * lambda sends each event through handleEvent.
 */
package app.usage2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.details.DetailsRouteRequest
import navigation.EnvironmentsEvent
import navigation.navigateTo
import app.environments.state.ScaffoldState
import androidx.navigation.NavHostController
import com.melnenix.features.profile.appUsage.navigation.AppUsageScreens
import com.melnenix.features.profile.appUsage.presentation.main.AppUsageScreen

fun NavGraphBuilder.featureAppUsage(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    appUsageScreens: AppUsageScreens,
) {
    // Type-safe route, so navigating with a DetailsRouteRequest instance opens this screen.
    composable<DetailsRouteRequest> { entry ->
        AppUsageContent(
            screens = appUsageScreens,
            navController = navController,
            finish = finish,
            scaffoldState = scaffoldState,
            scope = this,
            entry = entry
        )
    }
}
@Composable
private fun AppUsageContent(
    screens: AppUsageScreens,
    navController: NavHostController,
    finish: () -> Unit,
    scaffoldState: ScaffoldState,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    val screen: AppUsageScreen = screens.appUsageScreen
    // The screen only emits events; all navigation decisions stay in handleEvent.
    screen.Screen(
        onNavigate = { event ->
            handleEvent(navController, finish, event)
        },
        scaffoldState = scaffoldState
    )
}

private fun handleEvent(
    navController: NavHostController,
    finish: () -> Unit,
    event: EnvironmentsEvent,
) {
    when (event) {
        is EnvironmentsEvent.Navigate -> navController.navigateTo(event)
        // Close is matched as a value rather than by type check and leaves the flow through the
        // caller-supplied finish.
        EnvironmentsEvent.Close -> finish()
    }
}
