/*
 * Adapts a StringsRepository to the LanguagesRepository interface by passing each call straight
 * through: listing available languages, persisting the current and default pair, and looking up
 * strings by key.
 */
package app.language

import app.strings.StringsRepository
import app.language2.Language
import languages.LanguagesRepository

class LanguageRepository(
    private val languageLocalSource: StringsRepository
) : LanguagesRepository {
    override fun languages(): List<Language> {
        return languageLocalSource.getAvailableLanguages()
    }

    override suspend fun save(currentLanguage: Language, defaultLanguage: Language) {
        languageLocalSource.updateLanguages(currentLanguage, defaultLanguage)
    }

    override fun getString(key: String): String {
        return languageLocalSource.getString(key)
    }
}
