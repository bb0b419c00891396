/*
 * Exposes the bravoVio main root composable through a Koin singleton, so navigation code can draw
 * it from an injected instance.
 */
package com.melnenix.features.bravoVio.presentation.main

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import bravovio.presentation.main.BravoVioScreenRoot
import navigation.EnvironmentsEvent
import org.koin.core.annotation.Single

@Single
class BravoVioScreen {
    @Composable
    fun Screen(onNavigate: (EnvironmentsEvent) -> Unit, scaffoldState: ScaffoldState) {
        // Forwards both arguments unchanged and adds no state or logic.
        BravoVioScreenRoot(onNavigate, scaffoldState)
    }
}
