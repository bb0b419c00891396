package app.language

import app.language.source.LanguageLocalSource
import app.language2.Language
import languages.LanguagesRepository

/**
 * Delegates every call unchanged to the local source.
 */
class LanguageRepository(
    private val languageLocalSource: LanguageLocalSource
) : LanguagesRepository {
    override fun languages(): List<Language> {
        return languageLocalSource.languages()
    }

    override suspend fun save(currentLanguage: Language, defaultLanguage: Language) {
        languageLocalSource.save(currentLanguage, defaultLanguage)
    }

    override fun getString(key: String): String {
        return languageLocalSource.getString(key)
    }
}
