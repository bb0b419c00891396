/*
 * Registers the profile destination in a Compose navigation graph and routes its events:
 * navigation requests go through navigateTo on the shared NavHostController, while a close event
 * calls the caller-supplied finish callback.
 */
package app.profile2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.NavHostController
import com.melnenix.features.profile.main.navigation.ProfileScreens
import navigation.EnvironmentsEvent
import navigation.navigateTo
import app.environments.state.ScaffoldState

fun NavGraphBuilder.addProfileFeature(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    profileScreens: ProfileScreens
) {
    // The route is keyed by the ScreenProfile type.
    composable<ScreenProfile> {
        profileScreens.profileScreen.Screen(
            scaffoldState = scaffoldState,
            onNavigate = { event -> navController.onProfileEvent(finish, event) }
        )
    }
}

/**
 * The when is an expression with no else branch, so it must cover every EnvironmentsEvent case and
 * a new subtype will not compile until handled here.
 */
private fun NavHostController.onProfileEvent(
    finish: () -> Unit,
    event: EnvironmentsEvent
) = when (event) {
    is EnvironmentsEvent.Navigate -> navigateTo(event)
    EnvironmentsEvent.Close -> finish()
}
