package languages

import app.language2.Language

/** The languages the app's texts come in, the chosen pair to keep, and a text by its key. */
interface LanguagesRepository {
    fun languages(): List<Language>

    suspend fun save(currentLanguage: Language, defaultLanguage: Language)

    fun getString(key: String): String
}
