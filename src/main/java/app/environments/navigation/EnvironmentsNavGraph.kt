/*
 * Registers two navigation destinations that handle environment events the same way: Navigate goes
 * through the nav controller and Close calls finish. The key route shows the hosts panel, and the
 * full route shows the hosts screen with the shared scaffold state.
 */
package app.environments.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.NavHostController
import com.melnenix.features.environments.navigation.EnvironmentsComposables
import environments.EnvironmentsPanelRoute
import environments.EnvironmentsPanelRouteKey
import navigation.EnvironmentsEvent
import navigation.navigateTo
import app.environments.state.ScaffoldState

fun NavGraphBuilder.addEnvironmentsGraph(
    scaffoldState: ScaffoldState,
    navController: NavHostController,
    finish: () -> Unit,
    screens: EnvironmentsComposables
) {
    // The panel destination receives no scaffold state, unlike the screen below.
    composable<EnvironmentsPanelRouteKey> {
        with(screens) {
            hostsPanel.Panel { event ->
                when (event) {
                    is EnvironmentsEvent.Navigate    -> navController.navigateTo(event)
                    // Close is matched as a single value, not by a type check.
                    EnvironmentsEvent.Close          -> finish()
                }
            }
        }
    }
    composable<EnvironmentsPanelRoute> {
        with(screens) {
            hostsScreen.Screen(scaffoldState) { event ->
                when (event) {
                    is EnvironmentsEvent.Navigate    -> navController.navigateTo(event)
                    EnvironmentsEvent.Close          -> finish()
                }
            }
        }
    }
}
