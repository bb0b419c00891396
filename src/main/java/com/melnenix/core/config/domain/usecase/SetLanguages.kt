/*
 * Hands the language list whole to ConfigRepository.setLanguages in a suspending call; an empty
 * list is forwarded as is.
 */
package com.melnenix.core.config.domain.usecase

import am.SetLanguagesUseCase
import bm.Language
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetLanguages(private val repository: ConfigRepository) : SetLanguagesUseCase {
    override suspend fun invoke(languages: List<Language>) = repository.setLanguages(languages)
}
