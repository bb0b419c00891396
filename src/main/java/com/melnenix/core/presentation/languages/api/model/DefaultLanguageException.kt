/*
 * Exception with a fixed message for failures while getting the default language.
 */
package com.melnenix.core.presentation.languages.api.model

internal class DefaultLanguageException : Exception() {
    override val message: String
        get() = "Unexpected error with get default language"

    companion object
}
