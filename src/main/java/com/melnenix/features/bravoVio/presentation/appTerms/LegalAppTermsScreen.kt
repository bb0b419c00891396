package com.melnenix.features.bravoVio.presentation.appTerms

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import app.legal.presentation.LegalAppTermsScreenRoot
import org.koin.core.annotation.Single

@Single
class LegalAppTermsScreen {
    @Composable
    fun Screen(onNavigate: (BaseNavigation) -> Unit, scaffoldState: ScaffoldState) {
        LegalAppTermsScreenRoot(onNavigate, scaffoldState)
    }
}
