/*
 * Lists every event the add-user-info dialog sends to its state holder; data classes carry the
 * selected field, typed text or picked date.
 */
package profile.adduserinfo

import user.UserInfoField as UserInfo

sealed class AddUserInfoEvent {
    data object OnSaveClick : AddUserInfoEvent()

    data class OnOptionSelected(
        val userInfoType: UserInfo,
    ) : AddUserInfoEvent()

    data class OnFieldValueChange(
        val value: String,
    ) : AddUserInfoEvent()

    /**
     * Sent only for non-null picker selections.
     */
    data class OnDatePickerSelection(
        val date: Long,
    ) : AddUserInfoEvent()

    data object OnDatePickerDismiss : AddUserInfoEvent()

    data object OnBackToOptions : AddUserInfoEvent()

    data object OnAddUserInfoInit : AddUserInfoEvent()

    data object OnDismiss : AddUserInfoEvent()
}
