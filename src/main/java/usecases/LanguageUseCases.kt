package usecases

import am.GetLangUseCase
import am.GetLanguagesUseCase
import am.SetCurrentLanguageUseCase
import app.language2.Language
import app.language2.parseLanguage
import app.language2.toLowerName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single

// The language use cases of com.melnenix.core.presentation.languages: the stored config and the
// current language, read and written as the app's Language values.

/** The languages the company's config offers. */
@Single
class GetLanguages(private val getLanguages: GetLanguagesUseCase) {
    operator fun invoke(): Flow<List<Language>> =
        getLanguages().map { languages -> languages.mapNotNull { it.key?.parseLanguage() } }
}

/** The language the company's config marks as default; null while the config names none. */
@Single
class GetDefaultLanguage(private val getLanguages: GetLanguagesUseCase) {
    operator fun invoke(): Flow<Language?> =
        getLanguages().map { languages -> languages.firstOrNull { it.isDefault }?.key?.parseLanguage() }
}

/** The language the user chose, as stored. */
@Single
class GetCurrentLanguage(private val getLang: GetLangUseCase) {
    operator fun invoke(): Flow<Language> = getLang().map { it.parseLanguage() }
}

/** Stores the language the user chose. */
@Single
class SetCurrentLanguage(private val setLanguage: SetCurrentLanguageUseCase) {
    suspend operator fun invoke(language: Language) = setLanguage(language.toLowerName())
}
