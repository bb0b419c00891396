/*
 * Exposes the bravoVio detail root composable through a Koin singleton, so navigation code can
 * draw it from an injected instance.
 */
package com.melnenix.features.bravoVio.presentation.detail

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import app.legal.BravoVioDetailScreenRoot
import navigation.EnvironmentsEvent
import org.koin.core.annotation.Single

@Single
class BravoVioDetailScreen {

    @Composable
    fun Screen(onNavigate: (EnvironmentsEvent) -> Unit, scaffoldState: ScaffoldState) {
        // Forwards both arguments unchanged and adds no state or logic.
        BravoVioDetailScreenRoot(onNavigate, scaffoldState)
    }
}
