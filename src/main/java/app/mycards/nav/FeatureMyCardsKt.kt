package app.mycards.nav

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import app.mycards.route.ScreenMyCards
import app.mycards.route.ScreenPostCard
import ca.j1_2
import ca.z_2
import com.melnenix.features.profile.mycards.navigation.MyCardsScreens
import app.environments.scaffold.composable
import q1.b_2

/**
 * Registers both my-cards destinations on the j1_2 receiver. Each screen gets the same scaffold
 * state and finish callback.
 */
fun j1_2.myCardsGraph(
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    myCardsScreens: MyCardsScreens
) = with(receiver = this) {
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
    scope: b_2,
    entry: z_2
) = with(receiver = scope) {
    // The MyCardsScreens receiver stays in scope while Screen is called on its members.
    with(screens) {
        myCardsScreen.Screen(scaffoldState, finish)
    }
}

@Composable
private fun postCardScreenContent(
    screens: MyCardsScreens,
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    scope: b_2,
    entry: z_2
) = with(receiver = scope) {
    with(screens) {
        postCard.Screen(scaffoldState, finish)
    }
}
