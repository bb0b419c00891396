package com.melnenix.features.bravoVio.presentation.detail

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import app.legal.BravoVioDetailScreenRoot
import org.koin.core.annotation.Single

@Single
class BravoVioDetailScreen {

    @Composable
    fun Screen(onNavigate: (BaseNavigation) -> Unit, scaffoldState: ScaffoldState) {
        BravoVioDetailScreenRoot(onNavigate, scaffoldState)
    }
}
