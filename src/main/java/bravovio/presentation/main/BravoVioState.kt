/*
 * Screen state with strings, a loading flag, an error and an optional section list. update copies
 * only the FormState fields and keeps data as it is.
 */
package bravovio.presentation.main

import base.FormState
import callaren.SectionData
import app.locale.strings.Strings

data class BravoVioState(
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val data: List<SectionData>? = null
) : FormState {
    override fun update(strings: Strings, isLoading: Boolean, error: String?): Any =
        copy(strings = strings, isLoading = isLoading, error = error)
}
