package base

import app.locale.strings.Strings

/** What every Compose screen's state holds: its texts, whether it is loading, and its error. */
interface FormState {
    val strings: Strings
    val isLoading: Boolean
    val error: String?

    fun update(strings: Strings, isLoading: Boolean, error: String?): Any
}
