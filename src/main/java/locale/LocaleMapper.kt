/*
 * Maps a language code to the Locale the app uses for that language, ignoring case.
 */
package locale

import java.util.Locale

object LocaleMapper {
    /**
     * Some codes gain a region: for example "es" gives es-ES, "de" gives Locale.GERMANY (de-DE),
     * and "ar" stays without a region.
     */
    fun toLocale(languageCode: String): Locale {
        // Lowercasing makes "EN" map the same as "en", and any code not listed falls back to
        // English.
        return when (languageCode.lowercase()) {
            "en" -> Locale.ENGLISH
            "es" -> Locale.forLanguageTag("es-ES")
            "eu" -> Locale.forLanguageTag("eu-ES")
            "ca" -> Locale.forLanguageTag("ca-ES")
            "fr" -> Locale.FRENCH
            "it" -> Locale.ITALIAN
            "va" -> Locale.forLanguageTag("va-ES")
            "de" -> Locale.GERMANY
            "ro" -> Locale.forLanguageTag("ro-RO")
            "tr" -> Locale.forLanguageTag("tr-TR")
            "ar" -> Locale.forLanguageTag("ar")
            "zh" -> Locale.SIMPLIFIED_CHINESE
            "pt" -> Locale.forLanguageTag("pt-PT")
            "pl" -> Locale.forLanguageTag("pl-PL")
            else -> Locale.ENGLISH
        }
    }
}
