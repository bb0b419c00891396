/*
 * Exposes the legal app-terms root composable through a Koin singleton, so navigation code can
 * draw it from an injected instance.
 */
package com.melnenix.features.bravoVio.presentation.appTerms

import androidx.compose.runtime.Composable
import app.environments.state.ScaffoldState
import app.legal.presentation.LegalAppTermsScreenRoot
import navigation.EnvironmentsEvent
import org.koin.core.annotation.Single

@Single
class LegalAppTermsScreen {
    @Composable
    fun Screen(onNavigate: (EnvironmentsEvent) -> Unit, scaffoldState: ScaffoldState) {
        // Forwards both arguments unchanged and adds no state or logic of its own.
        LegalAppTermsScreenRoot(onNavigate, scaffoldState)
    }
}
