/*
 * A Koin singleton that passes the given language straight to the injected use case, adding no
 * checks.
 */
package com.melnenix.core.database.olddb.domain

import usecase.SetLanguageUseCase
import org.koin.core.annotation.Single

@Single
class SetCurrentLanguage(
    private val setCurrentLanguage: SetLanguageUseCase
) {
    suspend operator fun invoke(language: String) {
        setCurrentLanguage.invoke(language)
    }
}
