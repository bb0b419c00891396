/*
 * Holds the language view model's snapshot; a VOID currentLanguage marks it unset.
 */
package app.language

import app.language2.Language

internal data class LanguagesState(
    val defaultLanguage: Language = Language.EN,
    val currentLanguage: Language = Language.VOID,
    val languages: List<Language> = emptyList()
)
