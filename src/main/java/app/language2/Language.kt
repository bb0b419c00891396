package app.language2

/**
 * A language of the app's texts, named by its ISO code in upper case (see parseLanguage). VOID
 * stands for no language chosen yet.
 */
enum class Language {
    EN,
    ES,
    CA,
    VA,
    VOID
}
