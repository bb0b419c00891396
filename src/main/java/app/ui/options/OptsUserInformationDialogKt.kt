/*
 * Shows an options dialog for one user information field and reports every choice as a
 * UserInfoAction through a single action callback, holding no state of its own.
 * OptsUserInformationDialogRoot sends OnDialogInit with the field, then draws the dialog from
 * OptsUserInformationUiState. On each recomposition the dialog picks exactly one content: spinner,
 * error, option list, date picker, text or phone field, or verification code screen. Small mapping
 * functions turn sub-screen events into actions, so whoever updates the state decides which
 * content comes next.
 */
package app.ui.options

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.designsystem.components.datePickerModal
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.locale.strings.Strings
import app.locale.keys.MessageKey.ACCEPT
import app.locale.keys.MessageKey.CANCEL
import app.locale.keys.MessageKey.DELETE
import app.locale.keys.MessageKey.HIDE
import app.locale.keys.MessageKey.MODIFY
import app.locale.keys.MessageKey.SELECT
import app.locale.keys.MessageKey.SHOW
import app.locale.keys.MessageKey.VERIFY
import app.locale.keys.MessageKey.WRITE_PHONE_CODE_VERIFICATION
import app.modal.Modal
import app.modal.ModalOptionRow
import app.profile.fields.FieldSubScreen
import app.profile.fields.FieldSubScreenEvent
import app.profile.fields.VerificationSubScreen
import user.UserInfoField
import userinfotype.UserInfoType
import app.ui.options.OptsAction as UserInfoAction
import common.ShiftsCalendarRefreshEffect
import app.theme.Colors

@Composable
fun OptsUserInformationDialogRoot(
    userInfo: UserInfoField,
    state: OptsUserInformationUiState,
    action: (UserInfoAction) -> Unit
){
    // OnDialogInit is sent from the block given to ShiftsCalendarRefreshEffect rather than
    // straight from composition, so how often it fires depends on that effect.
    ShiftsCalendarRefreshEffect {
        sendUserInfoAction(action, userInfo)
    }
    OptsUserInformationDialog(
        state = state,
        action = action
    )
}

private fun sendUserInfoAction(action: (UserInfoAction) -> Unit, userInfo: UserInfoField ){
    action(
        UserInfoAction.OnDialogInit(
            userInfo = userInfo
        )
    )
}


@Composable
private fun UserInfoTextField(
    state: OptsUserInformationUiState,
    action: (UserInfoAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The loading spinner is driven by showPhoneField, and selectedCode is null whenever no option
    // is selected.
    FieldSubScreen(
        strings = state.strings,
        hint = state.title,
        spinnerList = state.spinnerValues,
        selectedCode = state.selectedOption?.value,
        showLoadingSpinner = state.showPhoneField,
        onEvent = { event -> mapTextFieldEvent(action, event) },
        modifier = modifier
    )
}

/**
 * The when is exhaustive over FieldSubScreenEvent, so a new event type fails compilation until it
 * is mapped here.
 */
private fun mapTextFieldEvent(action: (UserInfoAction) -> Unit, event: FieldSubScreenEvent) {
    val actionToTake = when(event) {
        FieldSubScreenEvent.Back -> UserInfoAction.OnBackFieldSubScreenToOptions
        is FieldSubScreenEvent.ValueChanged -> UserInfoAction.OnFieldValueChange(event.value)
        FieldSubScreenEvent.Save -> UserInfoAction.OnSaveClickFieldSubScreen
    }
    action(actionToTake)
}


@Composable
fun UserInfoActionsList(
    action: (UserInfoAction) -> Unit,
    strings: Strings,
    showBirthdayAction: Boolean,
    userInfo: UserInfoField,
    modifier: Modifier = Modifier
){
    Column(
        modifier = modifier
            .wrapContentHeight()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only a birthday field with showBirthdayAction true gets the single hide/show row; a
        // birthday with the flag false falls through to the full modify/delete list.
        if(userInfo.type == UserInfoType.USER_INFO_BIRTHDAY && showBirthdayAction) {
            ModalOptionRow(
                text = strings[ if(userInfo.isVisible) HIDE else SHOW],
                onClick = { onBirthdayVisibilityToggle(action, userInfo) },
            )
        } else {
            // The test tag is set only in the full list branch, so the birthday-only layout has no
            // such tag.
            Text(
                text = strings[SELECT],
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .testTag("user_information_options_dialog"),
                color = Colors.dialogTitleColor(),
                fontSize = 16.sp
            )
            ModalOptionRow(
                text = strings[MODIFY],
                onClick = { onEditClick(action, userInfo) },
            )
            ModalOptionRow(
                text = strings[DELETE],
                onClick = { onDeleteClick(action) },
            )
            // Verify is offered only for a field that can be verified and is not verified yet; a
            // verified field hides the row.
            if (userInfo.isVerifiable && !userInfo.isVerified) {
                ModalOptionRow(
                    text = strings[VERIFY],
                    onClick = { onVerifyClick(action) },
                )
            }
            if(userInfo.isHideable) {
                ModalOptionRow(
                    text = strings[ if(userInfo.isVisible) HIDE else SHOW],
                    onClick = { onVisibilityToggle(action, userInfo) })
            }
        }
    }
}

/**
 * Sends the inverse of the current visibility, so isVisible true gives OnHideClick(value = false);
 * this is the same action onVisibilityToggle sends.
 */
private fun onBirthdayVisibilityToggle(action: (UserInfoAction) -> Unit, userInfo: UserInfoField) {
    action(
        UserInfoAction.OnHideClick(value = !userInfo.isVisible)
    )
}

private fun onEditClick(action: (UserInfoAction) -> Unit, userInfo: UserInfoField) {
    action(
        UserInfoAction.OnModifyClick(userInfo = userInfo)
    )
}

private fun onDeleteClick(action: (UserInfoAction) -> Unit) {
    action(UserInfoAction.OnDeleteClick)
}

private fun onVerifyClick(action: (UserInfoAction) -> Unit) {
    action(UserInfoAction.OnVerifyClick)
}

private fun onVisibilityToggle(action: (UserInfoAction) -> Unit, userInfo: UserInfoField) {
    action(
        UserInfoAction.OnHideClick(value = !userInfo.isVisible)
    )
}

@Composable
private fun VerificationCodeField(
    state: OptsUserInformationUiState,
    action: (UserInfoAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The preCheckMsg from state is passed as the phone number shown on the verification screen.
    VerificationSubScreen(
        phoneNumber = state.preCheckMsg,
        title = state.strings[VERIFY],
        description = state.strings[WRITE_PHONE_CODE_VERIFICATION],
        action = { event -> mapVerificationEvent(action, event) },
        modifier = modifier
    )
}

/**
 * It takes the same event type as the text field, but Back and Save map to verification-specific
 * actions, while value changes share OnFieldValueChange.
 */
private fun mapVerificationEvent(action: (UserInfoAction) -> Unit, event: FieldSubScreenEvent){
    val actionToTake = when(event) {
        FieldSubScreenEvent.Back -> UserInfoAction.OnBackVerificationSubScreenToOptions
        is FieldSubScreenEvent.ValueChanged -> UserInfoAction.OnFieldValueChange(
            event.value
        )
        FieldSubScreenEvent.Save -> UserInfoAction.OnSaveClickVerificationSubScreen
    }
    action(actionToTake)

}

@Composable
private fun DateField(
    state: OptsUserInformationUiState,
    action: (UserInfoAction) -> Unit,
    modifier: Modifier = Modifier
){
    datePickerModal(
        negativeActionText = state.strings[CANCEL],
        positiveActionText = state.strings[ACCEPT],
        onDateSelect = { date -> mapDateSelected(action, date) },
        onDismiss = { onDateCancel(action) },
        modifier = modifier
    )
}

/**
 * A null date sends nothing and leaves the picker's state unchanged; only a non-null value becomes
 * OnDatePickerSelection.
 */
private fun mapDateSelected(action: (UserInfoAction) -> Unit, date: Long?) {
    date?.let {
        action(UserInfoAction.OnDatePickerSelection(date = date))
    }
}

/**
 * Dismissing the picker sends its own action, separate from the dialog-wide OnDismiss.
 */
private fun onDateCancel(action: (UserInfoAction) -> Unit) {
    action(UserInfoAction.OnDatePickerDismiss)
}



@Composable
fun OptsUserInformationDialog(
    state: OptsUserInformationUiState,
    action: (UserInfoAction) -> Unit,
){
    // The modal takes 90 percent of the available width and wraps its content, up to a height of
    // 350 dp.
    Modal(
        onDismiss = { onDialogDismiss(action) },
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .heightIn(
                max = 350.dp
            )
            .wrapContentHeight()

    ) {
        // Options list until an action is chosen, then the sub-screen for that action
        when {
            // Branch order is the priority: loading beats error, and error beats any content. When
            // several flags are true, the first match wins, and if none match the modal is empty.
            state.isLoading -> loadingSpinner()
            state.error != null -> errorMessage(state.error)
            // The option list shows only while no action is chosen, so setting currentAction moves
            // the dialog on to the flag-driven sub-screens below.
            state.selectedOption != null && state.currentAction == null -> UserInfoActionsList(
                action = action,
                strings = state.strings,
                showBirthdayAction = state.isConsum,
                userInfo = state.selectedOption
            )
            state.showDateField -> DateField(
                state = state,
                action = action
            )
            // Text and phone input share one sub-screen, which tells them apart only by the
            // spinner flag.
            state.showTextField || state.showPhoneField -> UserInfoTextField(
                state = state,
                action = action
            )
            state.showVerificationCodeField -> VerificationCodeField(
                state = state,
                action = action
            )
        }
    }
}

/**
 * Dismissing the modal from outside its content always reports OnDismiss, whichever screen is
 * showing.
 */
private fun onDialogDismiss(action: (UserInfoAction) -> Unit ){
    action(UserInfoAction.OnDismiss)
}
