/*
 * Exposes ShiftsCalendarScreenRoot as an injectable Koin singleton; its Screen composable holds no
 * state and passes the navigation callback and scaffold state straight through to it.
 */
package com.melnenix.features.worklog.presentation.shiftscreen

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import calendar2.ShiftsCalendarScreenRoot
import navigation.EnvironmentsEvent
import org.koin.core.annotation.Single

/**
 * Shifts calendar screen.
 */
@Single
class ShiftsCalendarScreen {

    @Composable
    fun Screen(
        onNavigate: (EnvironmentsEvent) -> Unit,
        scaffoldState: ScaffoldState,
    ) {
        ShiftsCalendarScreenRoot(
            onNavigate = onNavigate,
            scaffoldState = scaffoldState,
        )
    }
}
