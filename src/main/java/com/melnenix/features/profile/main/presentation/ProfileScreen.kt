/*
 * Wraps the profile root composable in a Koin singleton so the profile screen can be obtained
 * through dependency injection.
 */
package com.melnenix.features.profile.main.presentation

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import app.profile3.ProfileRoot
import navigation.EnvironmentsEvent
import org.koin.core.annotation.Single

@Single
class ProfileScreen {

    @Composable
    fun Screen(
        scaffoldState: ScaffoldState,
        onNavigate: (EnvironmentsEvent) -> Unit,
    ) {
        // Both arguments pass through unchanged; this class adds no state or layout of its own.
        ProfileRoot(
            onNavigate = onNavigate,
            scaffoldState = scaffoldState
        )
    }
}
