package usecases

import am.GetLangUseCase
import am.GetLanguagesUseCase
import am.SetCurrentLanguageUseCase
import app.language2.Language
import app.language2.parseLanguage
import app.language2.parseLanguageOrNull
import app.language2.toLowerName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// The language use cases of the app's texts (LanguagesUseCases), over the language code and the
// company's languages that the config stores.

/** The company's default language, or null when its list marks none. */
class GetDefaultLanguage(private val getLanguages: GetLanguagesUseCase) {
    operator fun invoke(): Flow<Language?> =
        getLanguages().map { languages -> languages.firstOrNull { it.isDefault }?.key.parseLanguageOrNull() }
}

/** The language the user chose, as stored by its code. */
class GetCurrentLanguage(private val getLang: GetLangUseCase) {
    operator fun invoke(): Flow<Language> = getLang().map { it.parseLanguage() }
}

/** Stores the chosen language by its code. */
class SetCurrentLanguage(private val setLanguage: SetCurrentLanguageUseCase) {
    suspend operator fun invoke(language: Language) = setLanguage(language.toLowerName())
}

/** The company's languages. */
class GetLanguages(private val getLanguages: GetLanguagesUseCase) {
    operator fun invoke(): Flow<List<Language>> =
        getLanguages().map { languages -> languages.map { it.key.parseLanguage() } }
}
