package app.ui.events

import app.locale.strings.Strings
import base.FormState
import expandable.ExpandableListData
import user.UserInfoField

/**
 * The personal information screen: the fields by section ([groups]), whether they are the signed-in
 * user's own ([isConsumer]) and may be changed ([hasPersonalInfo]), and which dialog shows.
 */
data class UserInfoUiState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    override val strings: Strings = Strings(),
    val groups: ExpandableListData? = null,
    val isConsumer: Boolean = false,
    val hasPersonalInfo: Boolean = false,
    val showHistory: Boolean = false,
    val showAddDialog: Boolean = false,
    val showOptsDialog: Boolean = false,
    val selectedUserInfo: UserInfoField? = null,
) : FormState {
    override fun update(strings: Strings, isLoading: Boolean, error: String?): UserInfoUiState =
        copy(strings = strings, isLoading = isLoading, error = error)
}
