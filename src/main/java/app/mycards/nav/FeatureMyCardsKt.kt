/*
 * Adds the two my-cards destinations to a navigation graph and renders each through the screen
 * objects supplied in a MyCardsScreens. The extension function declares one destination per route
 * type. Each destination's content lambda hands its AnimatedContentScope and back-stack entry to a
 * private composable. That composable brings both the scope and the MyCardsScreens members into
 * receiver scope and calls the matching Screen with the shared scaffold state and finish callback.
 */
package app.mycards.nav

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import app.mycards.route.ScreenMyCards
import app.mycards.route.ScreenPostCard
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.melnenix.features.profile.mycards.navigation.MyCardsScreens

/**
 * Registers both my-cards destinations on the NavGraphBuilder receiver. Each screen gets the same scaffold
 * state and finish callback.
 */
fun NavGraphBuilder.myCardsGraph(
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    myCardsScreens: MyCardsScreens
) = with(receiver = this) {
    // The destination is keyed by the route type, so navigating with a ScreenMyCards instance
    // lands here.
    composable<ScreenMyCards> {
        myCardsScreenContent(myCardsScreens, scaffoldState, finish, scope = this, entry = it)
    }
    composable<ScreenPostCard> {
        postCardScreenContent(
            myCardsScreens,
            scaffoldState,
            finish,
            scope = this,
            entry = it
        )
    }
}

@Composable
private fun myCardsScreenContent(
    screens: MyCardsScreens,
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) = with(receiver = scope) {
    // The AnimatedContentScope receiver from the outer with stays in scope, so Screen can use it
    // as an implicit receiver.
    with(screens) {
        myCardsScreen.Screen(scaffoldState, finish)
    }
}

@Composable
private fun postCardScreenContent(
    screens: MyCardsScreens,
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) = with(receiver = scope) {
    with(screens) {
        postCard.Screen(scaffoldState, finish)
    }
}
