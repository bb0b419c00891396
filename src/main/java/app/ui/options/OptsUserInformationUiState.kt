/*
 * Holds the immutable state of the options user-information dialog; every property has a default,
 * so OptsUserInformationUiState() starts with nothing loading, no error and nothing selected.
 */
package app.ui.options

import app.locale.strings.Strings
import user.UserInfoField
import base.FormState

data class OptsUserInformationUiState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    override val strings: Strings = Strings(),
    val selectedOption: UserInfoField? = null,
    val currentAction: String? = null,
    val title: String = "",

    val showTextField: Boolean = false,
    val showDateField: Boolean = false,
    val showPhoneField: Boolean = false,
    val spinnerValues: List<*>? = null,
    val fieldValue: String? = null,
    val showVerificationCodeField: Boolean = false,
    val preCheckMsg: String? =null,
    val isConsum:Boolean=false
) : FormState {
    /**
     * Returns a copy in which only the three shared FormState fields are replaced, so selection,
     * field visibility and value stay as they were; callers get Any back and must cast it.
     */
    override fun update(strings: Strings, isLoading: Boolean, error: String?): Any {
        return this.copy(isLoading = isLoading, error = error, strings = strings)
    }
}
