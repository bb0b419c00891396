package app.strings

import app.language2.Language

/**
 * The app's texts by key, in the current language with the default one behind it.
 */
interface StringsRepository {

    fun getAvailableLanguages(): List<Language>

    suspend fun updateLanguages(currentLanguage: Language, defaultLanguage: Language)

    fun getString(key: String): String
}
