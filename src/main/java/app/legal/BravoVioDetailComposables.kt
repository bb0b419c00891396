/*
 * Supplies composable lambdas for the legal text detail: a back arrow for the app bar and a
 * private one rendering BravoVioDetailScreen.
 */
package app.legal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.environments.state.rememberScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon

object BravoVioDetailComposables {

    val appBarContent: @Composable () -> Unit = {

        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
    }

    /**
     * A default state built anew on each recomposition and a remembered handler that ignores every
     * action mean no interaction changes what is shown.
     */
    private val detailContent: @Composable () -> Unit = {

        val scaffoldState = rememberScaffoldState()
        val state = BravoVioDetailState()
        val onAction: (BravoVioDetailAction) -> Unit = remember { { _: BravoVioDetailAction -> } }

        BravoVioDetailScreen(
            scaffoldState = scaffoldState,
            state = state,
            action = onAction,
        )
    }
}
