package profile.adduserinfo

import app.locale.strings.Strings
import base.FormState
import domain.UserInfoTypes
import user.UserInfoField

/**
 * The add-information dialog: the kinds of field the user may add ([options]), the one chosen
 * ([selectedUserInfo]) with the value typed so far ([focusValue]) or the date picker, and the
 * message of a value that can't be saved ([errorMessages]).
 */
data class AddUserInfoState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    override val strings: Strings = Strings(),
    val options: UserInfoTypes? = null,
    val selectedUserInfo: UserInfoField? = null,
    val focusValue: String = "",
    val showDatePicker: Boolean = false,
    val errorMessages: String? = null,
) : FormState {
    override fun update(strings: Strings, isLoading: Boolean, error: String?): AddUserInfoState =
        copy(strings = strings, isLoading = isLoading, error = error)
}
