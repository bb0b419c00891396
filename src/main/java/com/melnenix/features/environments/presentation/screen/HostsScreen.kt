/*
 * Shows the environments screen root with the caller's scaffold state, and turns its dismiss
 * request into an EnvironmentsEvent.Close for the navigation callback.
 */
package com.melnenix.features.environments.presentation.screen

import androidx.compose.runtime.Composable
import app.environments.screen.EnvironmentsScreenRoot
import app.environments.state.ScaffoldState
import navigation.EnvironmentsEvent
import org.koin.core.annotation.Single

@Single
class HostsScreen {
    @Composable
    fun Screen(scaffoldState: ScaffoldState, onNavigate: (event: EnvironmentsEvent) -> Unit) {
        EnvironmentsScreenRoot(
            scaffoldState = scaffoldState,
            onDismissRequestPanel = { onNavigate(EnvironmentsEvent.Close) })
    }
}
