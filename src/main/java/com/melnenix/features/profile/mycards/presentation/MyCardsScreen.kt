/*
 * A Koin singleton whose Screen composable passes the optional scaffold state and up-navigation
 * callback unchanged to MyCardsRoot.
 */
package com.melnenix.features.profile.mycards.presentation

import androidx.compose.runtime.Composable
import mycards.MyCardsRoot
import org.koin.core.annotation.Single
import app.environments.state.ScaffoldState

@Single
class MyCardsScreen {
    @Composable
    fun Screen(
        scaffoldState: ScaffoldState?,
        onNavigateUp: () -> Unit
    ) {
        MyCardsRoot(
            scaffoldState,onNavigateUp
        )
    }
}
