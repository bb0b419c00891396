/*
 * Wires three typed routes into a navigation graph, and each destination draws one screen from the
 * BravoVioScreens bundle. Every screen gets the same ScaffoldState and a callback that turns its
 * events into either navController calls or the caller's finish action.
 */
package app.bravovio.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.environments.state.ScaffoldState
import app.bravoVio.routes.ScreenApplicationTermsOfUse
import app.bravoVio.routes.ScreenLegalTextDetail
import app.bravoVio.routes.ScreenBravoVioHistory
import com.melnenix.features.bravoVio.navigation.BravoVioScreens
import navigation.EnvironmentsEvent
import navigation.navigateTo

/**
 * Registers the legal texts destinations: the main list, the detail and the app terms.
 * Navigation events are forwarded to the nav controller, close events call [finish].
 */
fun NavGraphBuilder.featureBravoVio(
    navController: NavController,
    scaffoldState: ScaffoldState,
    finish: () -> kotlin.Unit,
    bravoVioScreens: BravoVioScreens,
) {
    // Each composable<T> destination is matched by its route class, so the route type alone
    // decides which of the three screens is drawn.
    composable<ScreenBravoVioHistory> {
        bravoVioScreens.bravoVioScreen.Screen(
            { uiEvent ->
                when (uiEvent) {
                    is EnvironmentsEvent.Navigate -> navController.navigateTo(uiEvent)
                    // Close leaves through finish rather than popping the back stack, whichever of
                    // the three screens sends it.
                    EnvironmentsEvent.Close -> finish()
                }
            },
            scaffoldState,
        )
    }
    // The event handlers in all three destinations are identical copies, so any change to Navigate
    // or Close handling must be repeated in each one.
    composable<ScreenLegalTextDetail> {
        bravoVioScreens.bravoVioDetailScreen.Screen(
            { uiEvent ->
                when (uiEvent) {
                    is EnvironmentsEvent.Navigate -> navController.navigateTo(uiEvent)
                    EnvironmentsEvent.Close -> finish()
                }
            },
            scaffoldState,
        )
    }
    composable<ScreenApplicationTermsOfUse> {
        bravoVioScreens.legalTextAppTerms.Screen(
            { uiEvent ->
                when (uiEvent) {
                    is EnvironmentsEvent.Navigate -> navController.navigateTo(uiEvent)
                    EnvironmentsEvent.Close -> finish()
                }
            },
            scaffoldState,
        )
    }
}
