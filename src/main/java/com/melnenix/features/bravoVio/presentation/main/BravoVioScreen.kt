package com.melnenix.features.bravoVio.presentation.main

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import bravovio.presentation.main.BravoVioScreenRoot
import org.koin.core.annotation.Single

@Single
class BravoVioScreen {
    @Composable
    fun Screen(onNavigate: (BaseNavigation) -> Unit, scaffoldState: ScaffoldState) {
        BravoVioScreenRoot(onNavigate, scaffoldState)
    }
}
