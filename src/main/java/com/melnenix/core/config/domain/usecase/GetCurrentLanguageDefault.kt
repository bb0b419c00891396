/*
 * Returns the current language from ConfigRepository without suspending, so callers need no
 * coroutine to use it.
 */
package com.melnenix.core.config.domain.usecase

import am.GetLangUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetCurrentLanguageDefault(
    private val repository: ConfigRepository
) : GetLangUseCase {
    override fun invoke() = repository.getCurrentLanguage()
}
