/*
 * Adds the coworker chat-creation destination to a navigation graph, drawing the screen from
 * FeatureScreens and turning its EnvironmentsEvent callbacks into navigation or the finish
 * callback.
 */
package app.coworkers3

import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import navigation.EnvironmentsEvent
import navigation.navigateTo
import app.environments.state.ScaffoldState
import androidx.navigation.NavHostController
import coworkers.routes.ScreenCreateCoworkerChat

fun NavGraphBuilder.featureCoworkers(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    screens: FeatureScreens,
    stringResult: (String) -> Unit,
) {
    composable<ScreenCreateCoworkerChat> {
        val screen = screens.createChatScreen()
        // Keyed on navController and finish, the same lambda instance survives recompositions
        // until either changes, so the screen isn't handed a fresh callback each time.
        val onEvent = remember(navController, finish) {
            { event: EnvironmentsEvent ->
                when (event) {
                    is EnvironmentsEvent.Navigate -> navController.navigateTo(event)
                    EnvironmentsEvent.Close -> finish()
                }
            }
        }
        // Wrapped the same way, keyed on stringResult.
        val onString = remember(stringResult) { { it: String -> stringResult(it) } }
        screen.Screen(onEvent, scaffoldState, onString)
    }
}
