package com.melnenix.features.bravoVio.domain.usecase

import kotlinx.coroutines.flow.first
import language.GetLangUseCase
import legaltextsrepository.BravoVioRepository
import legaltextsusecases.GetAppLegalTermsUseCase
import org.koin.core.annotation.Single
import result.Result

@Single
class DefaultGetAppLegalTerms(
    private val getLang: GetLangUseCase,
    private val repository: BravoVioRepository
) : GetAppLegalTermsUseCase {

    override suspend operator fun invoke(): Result<ArrayList<LegalTextDomain>> {
        // Only the current language is used. Later changes are not followed, and first() throws if
        // the flow ends without emitting.
        val langCode = getLang().first()
        return repository.getAppLegalTerms(langCode)
    }
}
