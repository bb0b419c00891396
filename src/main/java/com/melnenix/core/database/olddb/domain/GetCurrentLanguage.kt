/*
 * Returns the first value emitted by the injected language use case's flow, falling back to "en"
 * when that value is null.
 */
package com.melnenix.core.database.olddb.domain

import usecase.GetLangUseCase
import kotlinx.coroutines.flow.first
import org.koin.core.annotation.Single

@Single
class GetCurrentLanguage(
    private val getCurrentLanguage: GetLangUseCase
) {
    suspend operator fun invoke(): String {
        return getCurrentLanguage().first() ?: DEFAULT_VALUE
    }

    companion object {
        private const val DEFAULT_VALUE = "en"
    }
}
