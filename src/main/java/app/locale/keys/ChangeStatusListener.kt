package app.locale.keys

/** A key of the app's localized texts: [value] is the key string the language files use. */
interface ChangeStatusListener {
    val value: String
}
