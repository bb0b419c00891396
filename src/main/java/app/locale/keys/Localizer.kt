package app.locale.keys

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/** The app's language: which one is chosen, its name, and the texts it gives ([StringResources]). */
interface Localizer : StringResources {
    fun resolveLanguageName(currentLang: String): String
    fun setLanguage(language: String)
    fun currentLanguageName(): String
    fun save()
    fun getString(key: String): String

    /**
     * Blocks until the language is picked and its strings files are loaded (the first texts it
     * gives), 5 s at most: the app's start waits on it before a screen or a notification reads a text.
     */
    fun awaitTexts() {
        runBlocking { withTimeoutOrNull(5_000) { uiStateFlow.first { it.map.isNotEmpty() } } }
    }
}
