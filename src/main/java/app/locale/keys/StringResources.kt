package app.locale.keys

import app.locale.strings.Strings
import kotlinx.coroutines.flow.StateFlow

/** The app's texts in the current language, updated when the language changes. */
interface StringResources {
    val uiStateFlow: StateFlow<Strings>
}
