/*
 * Koin singleton that draws the user information screen by passing the navigation callback and
 * scaffold state straight to UserInformationScreenRoot, holding no state of its own.
 */
package com.melnenix.features.profile.personalInfo.presentation.main

import androidx.compose.runtime.Composable
import org.koin.core.annotation.Single
import app.environments.state.ScaffoldState
import app.ui.events.UserInformationScreenRoot
import navigation.EnvironmentsEvent

@Single
class UserInformationScreen() {
    @Composable
    fun Screen(
        onNavigate: (EnvironmentsEvent) -> Unit,
        scaffoldState: ScaffoldState,
    ) {
        UserInformationScreenRoot(
            onNavigate = onNavigate,
            scaffoldState = scaffoldState,
        )
    }
}
