package app.legal

import base.FormState
import app.locale.strings.Strings
import legal.LegalResponse2 as LegalResponse

/**
 * Represents the UI state for the Legal Texts Detail screen.
 *
 * This state models all data and UI flags required to render the screen, including
 * localized strings, loading and error states, legal document information,
 * user interaction options, and dialog visibility.
 *
 * @property strings Localized string resources used in the UI.
 * @property isLoading Indicates whether a loading operation is in progress.
 * @property error The error message to display, if any.
 * @property legal Details of the selected legal document, or null if not yet loaded.
 * @property isEditable Indicates whether the user can modify their selection.
 * @property selectedOption The identifier of the currently selected option, if any.
 * @property countDocumentRead Number of legal documents the user has read, if applicable.
 * @property showRequiredDocumentDialog Whether to show a dialog indicating required
 * legal documents must be read before proceeding.
 * @property showRejectConfirmation Whether to show a confirmation dialog for rejecting a legal document.
 * @property showMandatoryAcceptance Whether to show a dialog indicating mandatory acceptance is required.
 *
 * @see FormState
 */
data class BravoVioDetailState(
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val legal: LegalResponse? = null,
    val isEditable: Boolean = true,
    val selectedOption: Int? = null,
    val countDocumentRead: Int? = null,
    val showRequiredDocumentDialog: Boolean = false,
    val showRejectConfirmation: Boolean = false,
    val showMandatoryAcceptance: Boolean = false,
) : FormState {

    /**
     * Returns a copy of the current [BravoVioDetailState] with the provided
     * [strings], [isLoading], and [error] values.
     *
     * @param strings The updated localized strings.
     * @param isLoading The new loading state.
     * @param error The new error message, or null to clear it.
     *
     * @return A new instance of [BravoVioDetailState] reflecting the updated UI state.
     */
    override fun update(
        strings: Strings,
        isLoading: Boolean,
        error: String?
    ): Any = this.copy(
        strings = strings,
        isLoading = isLoading,
        error = error,
    )
}
