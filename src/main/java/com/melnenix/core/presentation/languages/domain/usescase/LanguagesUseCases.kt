/*
 * Koin singleton grouping the four language use cases, so one injected object gives access to
 * default, current, setting and listing.
 */
package com.melnenix.core.presentation.languages.domain.usescase

import org.koin.core.annotation.Single
import usecases.GetCurrentLanguage
import usecases.GetDefaultLanguage
import usecases.GetLanguages
import usecases.SetCurrentLanguage

@Single
data class LanguagesUseCases(
    val getDefaultLanguage: GetDefaultLanguage,
    val getCurrentLanguage: GetCurrentLanguage,
    val setCurrentLanguage: SetCurrentLanguage,
    val getLanguages: GetLanguages,
)
