/*
 * Keeps composable lambdas as single shared instances so callers can reuse them without building
 * new ones. The first two draw toolbar-style icons: a padded user-info drawable and a back arrow,
 * both tinted with the primary text color and without a content description. lambda_4 hosts
 * lambda_3 inside AppScaffold, which hands lambda_3 the ScaffoldState it passes on to
 * UserInfoScreen.
 */
package app.ui.events

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.environments.state.AppScaffold
import app.environments.state.ScaffoldState
import app.material.Icon
import app.theme.Colors
import app.ui.options.OptsState
import profile.R
import profile.adduserinfo.AddUserInfoState

internal object UserInfoComposableSingletons {
    val lambda_1 = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_user_info),
            contentDescription = null,
            modifier = Modifier.padding(16.dp),
            tint = Colors.textPrimary
        )
    }

    val lambda_2 = @Composable {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null,
            tint = Colors.textPrimary
        )
    }

    /**
     * Builds a current-user state and default add-info and options states on each invocation, with
     * no remember. All callbacks are empty, so interacting with this screen changes nothing.
     */
    val lambda_3: @Composable (ScaffoldState) -> Unit = { scaffoldState ->
        val uiState = UserInfoUiState(isCurrentUser = true)

        val homeUiState = AddUserInfoState()
        val menuUiState = OptsState()

        UserInfoScreen(
            uiState = uiState,
            onAddUserInfoEvent = {},
            scaffoldState = scaffoldState,
            onAction = {},
            onMenuEvent = {},
            menuUiState = menuUiState,
            uiState2 = homeUiState
        )
    }

    val lambda_4 = @Composable {
        AppScaffold(
            content = lambda_3
        )
    }
}
