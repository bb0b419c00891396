package app.profile2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import ca.m1_2
import com.melnenix.features.profile.main.navigation.ProfileScreens
import events.EnvironmentsEvent
import events.navigate
import app.environments.state.ScaffoldState
import userinfo.UserInfoAction

fun NavGraphBuilder.addProfileFeature(
    navController: m1_2,
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    profileScreens: ProfileScreens
) {
    // The route is keyed by the UserInfoAction type.
    composable<UserInfoAction> {
        profileScreens.profileScreen.Screen(
            scaffoldState = scaffoldState,
            onEvent = { event -> navController.onProfileEvent(finish, event) }
        )
    }
}

/**
 * This when has no else branch, so every EnvironmentsEvent case must be handled here.
 */
private fun m1_2.onProfileEvent(
    finish: () -> Unit,
    event: EnvironmentsEvent
) = when (event) {
    is EnvironmentsEvent.Navigate -> navigate(this, event)
    // Back calls finish instead of popping navController.
    EnvironmentsEvent.Back -> finish()
}
