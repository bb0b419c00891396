/*
 * Adds two screens from a UserInfoScreens holder to a Compose navigation graph, each keyed by a
 * typed route class. The main screen reports events through a callback that either forwards a
 * Navigate event to the NavHostController or calls the finish lambda on Close. The history screen
 * gets only an up callback, which pops the back stack. Both screens receive the same scaffold
 * state.
 */
package zv

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.personalinfo.ReviewRouteRequest
import routes.ReviewRouteResponse
import navigation.EnvironmentsEvent
import navigation.navigateTo
import app.environments.state.ScaffoldState
import com.melnenix.features.profile.personalInfo.navigation.UserInfoScreens

/**
 * Registers the user information screen and its history screen in the navigation graph.
 */
fun NavGraphBuilder.featureUserInformation(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    userInfoScreens: UserInfoScreens
) {
    // Type-safe destination: navigating with a ReviewRouteRequest instance shows the main user
    // information screen.
    composable<ReviewRouteRequest> {
        userInformationComposable(
            userInfoScreens = userInfoScreens,
            navController = navController,
            finish = finish,
            scaffoldState = scaffoldState
        )
    }
    composable<ReviewRouteResponse> {
        userInformationHistoryComposable(
            userInfoScreens = userInfoScreens,
            scaffoldState = scaffoldState,
            navController = navController
        )
    }
}

@Composable
private fun userInformationComposable(
    userInfoScreens: UserInfoScreens,
    navController: NavHostController, finish: () -> Unit,
    scaffoldState: ScaffoldState
) {
    with(userInfoScreens) {
        userInformationScreen.Screen(
            onNavigate = { eventURI -> handleEvent(navController, finish, eventURI) },
            scaffoldState = scaffoldState
        )
    }
}

private fun handleEvent(
    navController: NavHostController,
    finish: () -> Unit,
    eventURI: EnvironmentsEvent
) {
    // Navigate events move within the graph through navigateTo, while Close leaves it through the
    // caller's finish lambda rather than by popping.
    when (eventURI) {
        is EnvironmentsEvent.Navigate -> {
            navController.navigateTo(eventURI)
        }
        EnvironmentsEvent.Close -> finish.invoke()
    }
}

@Composable
private fun userInformationHistoryComposable(
    userInfoScreens: UserInfoScreens,
    scaffoldState: ScaffoldState,
    navController: NavHostController
) {
    with(userInfoScreens) {
        userInformationHistoryScreen.Screen(
            scaffoldState = scaffoldState,
            onNavigateUp = { navController.popBackStack() }
        )
    }
}
