/*
 * Groups the three bravoVio screen objects into one Koin singleton, so a caller can get all of
 * them by injecting a single object.
 */
package com.melnenix.features.bravoVio.navigation

import com.melnenix.features.bravoVio.presentation.appTerms.LegalAppTermsScreen
import com.melnenix.features.bravoVio.presentation.detail.BravoVioDetailScreen
import com.melnenix.features.bravoVio.presentation.main.BravoVioScreen
import org.koin.core.annotation.Single

@Single
data class BravoVioScreens(
    val legalTextAppTerms: LegalAppTermsScreen,
    val bravoVioDetailScreen: BravoVioDetailScreen,
    val bravoVioScreen: BravoVioScreen
)
