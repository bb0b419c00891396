/*
 * Defines a NavGraphBuilder extension that accepts navigation context and a FlavorScreens set yet
 * leaves the graph unchanged.
 */
package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.melnenix.core.presentation.navigation.presentation.FlavorScreens
import navigation.NavigationDestination
import app.environments.state.ScaffoldState

/**
 * None of the parameters are read.
 */
fun NavGraphBuilder.addGraphRoutes(
    startDestination: NavigationDestination,
    navHostController: NavHostController,
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    flavorScreens: FlavorScreens
) {
    // Registers no routes.
}
