/*
 * Wraps HistoryScaffold in a Koin singleton, so navigation code can draw the history screen by
 * passing only the scaffold state and an up-navigation callback.
 */
package com.melnenix.features.profile.personalInfo.presentation.history

import androidx.compose.runtime.Composable
import history.HistoryScaffold
import org.koin.core.annotation.Single
import app.environments.state.ScaffoldState

@Single
class UserInformationHistoryScreen() {
    @Composable
    fun Screen(
        scaffoldState: ScaffoldState,
        onNavigateUp: () -> Unit,
    ) {
        HistoryScaffold(
            scaffoldState = scaffoldState,
            onNavigateUp = onNavigateUp,
        )
    }
}
