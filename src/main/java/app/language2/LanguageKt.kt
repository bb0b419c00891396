/*
 * Maps strings to Language constants by case-insensitive name, logging and falling back to EN on
 * unknown names, and maps constants back to lowercase names.
 */
package app.language2

import logging.Logger
import app.language2.Language

fun String.parseLanguage(): Language {
    return try {
        Language.valueOf(uppercase())
    } catch (e: IllegalArgumentException) {
        Logger.log(throwable = e)
        Language.EN
    }
}

fun String?.parseLanguageOrNull(): Language? {
    return this?.parseLanguage()
}

fun Language.toLowerName(): String {
    return name.lowercase()
}
