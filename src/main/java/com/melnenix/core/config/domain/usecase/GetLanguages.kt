/*
 * Returns the language list from ConfigRepository synchronously; unlike SetLanguages, this invoke
 * does not suspend.
 */
package com.melnenix.core.config.domain.usecase

import am.GetLanguagesUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetLanguages(private val repository: ConfigRepository) : GetLanguagesUseCase {
    override fun invoke() = repository.getLanguages()
}
