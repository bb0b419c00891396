/*
 * Holds the coworker screen state: strings, loading and error flags, raw and list data, and the
 * search text. update replaces only the three FormState fields and keeps the rest.
 */
package app.coworkers.createchat

import app.coworkers2.Coworkers
import base.FormState
import app.locale.strings.Strings

data class CreateChatState(
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val rawData: Coworkers? = null,
    val data: List<Any>? = null,
    val searchField: String = "",
) : FormState {
    override fun update(
        strings: Strings,
        isLoading: Boolean,
        error: String?,
    ): CreateChatState {
        return copy(strings = strings, isLoading = isLoading, error = error)
    }
}
