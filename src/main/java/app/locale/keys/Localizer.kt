package app.locale.keys

/** The app's language: which one is chosen, its name, and the texts it gives ([StringResources]). */
interface Localizer : StringResources {
    fun resolveLanguageName(currentLang: String): String
    fun setLanguage(language: String)
    fun currentLanguageName(): String
    fun save()
    fun getString(key: String): String
}
