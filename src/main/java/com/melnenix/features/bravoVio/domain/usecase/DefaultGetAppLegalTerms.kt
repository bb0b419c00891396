/*
 * Loads the app legal terms for the current language and returns the repository's Result
 * unchanged.
 */
package com.melnenix.features.bravoVio.domain.usecase

import kotlinx.coroutines.flow.first
import am.GetLangUseCase
import bravovio.BravoVioRepository
import usecases.GetAppLegalTermsUseCase
import org.koin.core.annotation.Single
import result.Result

@Single
class DefaultGetAppLegalTerms(
    private val getLang: GetLangUseCase,
    private val repository: BravoVioRepository
) : GetAppLegalTermsUseCase {

    override suspend operator fun invoke(): Result<String> {
        // first() waits for one language emission and then stops collecting, so later language
        // changes need a new call.
        val langCode = getLang().first()
        return repository.getAppLegalTerms(langCode)
    }
}
