/*
 * Exposes the app-usage screen as a Koin singleton whose composable Screen passes the navigation
 * callback and scaffold state unchanged to AppUsageScreenRoot.
 */
package com.melnenix.features.profile.appUsage.presentation.main

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import app.usage.AppUsageScreenRoot
import navigation.EnvironmentsEvent
import org.koin.core.annotation.Single

@Single
class AppUsageScreen {

    @Composable
    fun Screen(onNavigate: (EnvironmentsEvent) -> Unit, scaffoldState: ScaffoldState) {
        AppUsageScreenRoot(onNavigate, scaffoldState)
    }

}
