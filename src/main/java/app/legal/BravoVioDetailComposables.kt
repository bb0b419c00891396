package app.legal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.environments.state.rememberScaffoldState
import v2.a

object BravoVioDetailComposables {

    val appBarContent: @Composable () -> Unit = {

        y2.b(u2.a_2.a_3.a_4.a, null)
    }

    private val detailContent: @Composable () -> Unit = {

        val scaffoldState = rememberScaffoldState()
        val state = BravoVioDetailState()
        val onAction: (ProfileEffect) -> Unit = remember { { _: ProfileEffect -> } }

        BravoVioDetailScreen(
            scaffoldState = scaffoldState,
            state = state,
            onAction = onAction,
        )
    }
}
