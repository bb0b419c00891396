package app.locale.strings

import app.locale.keys.ChangeStatusListener
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

/** The texts being built for the current language, by key. */
typealias StringMap = HashMap<ChangeStatusListener, String>

/** The app's texts in the current language; a key with no text gives an empty string. */
data class Strings(val map: ImmutableMap<ChangeStatusListener, String> = persistentMapOf()) {
    operator fun get(key: ChangeStatusListener): String = map[key].orEmpty()
}
