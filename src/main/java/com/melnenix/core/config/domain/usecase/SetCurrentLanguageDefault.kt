/*
 * Passes the language to ConfigRepository.setCurrentLanguage; because of the block body, invoke
 * returns Unit whatever the repository returns.
 */
package com.melnenix.core.config.domain.usecase

import am.SetCurrentLanguageUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetCurrentLanguageDefault(
    private val repository: ConfigRepository
) : SetCurrentLanguageUseCase {
    override suspend fun invoke(language: String) {
        repository.setCurrentLanguage(language)
    }
}
