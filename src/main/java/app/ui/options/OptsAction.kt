/*
 * Defines the closed set of UI events for the options dialog; because the class is sealed, a when
 * over OptsAction can cover every case without an else branch.
 */
package app.ui.options

import user.UserInfoField

sealed class OptsAction {
    /**
     * Data classes carry a payload and compare by value, while the data objects are single
     * instances with no payload.
     */
    data class OnDialogInit(val userInfo: UserInfoField) : OptsAction()
    data object OnFieldModified : OptsAction()
    data object OnDeleteClick : OptsAction()
    data class OnHideClick(val value: Boolean) : OptsAction()
    data object OnBackFieldSubScreenToOptions : OptsAction()
    data object OnBackVerificationSubScreenToOptions : OptsAction()
    /**
     * The selected date arrives as a raw Long and is not converted in this type.
     */
    data class OnDatePickerSelection(val date: Long) : OptsAction()
    data object OnDatePickerDismiss : OptsAction()
    data object OnSaveClickFieldSubScreen : OptsAction()
    data object OnSaveClickVerificationSubScreen : OptsAction()
    data class OnFieldValueChange(val fieldValueChange: String) : OptsAction()
    data object OnVerifyCodeClick : OptsAction()
    data class OnModifyClick(val userInfo: UserInfoField) : OptsAction()
    data object OnVerifyClick : OptsAction()
    data object OnDismiss : OptsAction()
}
