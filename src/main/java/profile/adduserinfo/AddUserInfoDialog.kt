/*
 * Renders a modal for adding a user-info field, driven entirely by an AddUserInfoState and
 * reporting every user interaction as an AddUserInfoEvent through one action callback. The root
 * composable sends an init event through InitEffect, then delegates to the dialog. The dialog
 * picks a single body for the modal: a loading spinner, an error, a date picker, a field editor or
 * the option list. Tapping an option becomes OnOptionSelected, and the editor's back, change and
 * save events map onto dialog events, so these composables hold no state of their own.
 */
package profile.adduserinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.designsystem.components.datePickerModal
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.effects.InitEffect
import app.locale.keys.MessageKey
import app.modal.Modal
import app.modal.ModalOptionRow
import app.profile.fields.FieldSubScreenEvent
import app.profile.fields.FieldSubScreen
import user.UserInfoField as UserInfo
import app.theme.TextPrimary
import app.ui.lazycolumn.LazyColumnWithScrollbar

@Composable
fun AddUserInfoDialog(
    state: AddUserInfoState,
    action: (AddUserInfoEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Width is 90% of the available width, capped at 450dp, and the height wraps whichever body is
    // shown.
    Modal(
        modifier =
            modifier
                .fillMaxWidth(0.9f)
                .widthIn(max = 450.dp)
                .wrapContentHeight(),
        onDismiss = { action(AddUserInfoEvent.OnDismiss) },
        composable = {
            when {
                state.isLoading -> {
                    loadingSpinner()
                }

                state.error != null -> {
                    errorMessage(state.error)
                }

                state.showDatePicker -> {
                    datePickerModal(
                        onDateSelect = { date ->
                            date?.let { action(AddUserInfoEvent.OnDatePickerSelection(it)) }
                        },
                        onDismiss = { action(AddUserInfoEvent.OnDatePickerDismiss) },
                        positiveActionText = state.strings[MessageKey.ACCEPT],
                        negativeActionText = state.strings[MessageKey.CANCEL],
                    )
                }

                // Checked before options, so once a field is selected the editor replaces the list
                // even though options are still present.
                state.selectedUserInfo != null -> {
                    FieldSubScreen(
                        onEvent = {
                            when (it) {
                                // The editor's Back is reported as OnBackToOptions, leaving it to
                                // the state holder to clear the selection.
                                FieldSubScreenEvent.Back -> action(AddUserInfoEvent.OnBackToOptions)
                                is FieldSubScreenEvent.ValueChanged -> action(AddUserInfoEvent.OnFieldValueChange(it.value))
                                FieldSubScreenEvent.Save -> action(AddUserInfoEvent.OnSaveClick)
                            }
                        },
                        strings = state.strings,
                        focusValue = state.focusValue,
                        hint = state.selectedUserInfo.title,
                        errorMessage = state.errorMessages,
                    )
                }

                state.options != null -> {
                    UserInfoOptionsList(
                        title = state.strings[MessageKey.SELECT],
                        list = state.options.userInfo,
                        action = action,
                    )
                }
            }
        },
    )
}

@Composable
fun AddUserInfoDialogRoot(
    state: AddUserInfoState,
    action: (AddUserInfoEvent) -> Unit,
) {
    InitEffect { action(AddUserInfoEvent.OnAddUserInfoInit) }

    AddUserInfoDialog(
        state = state,
        action = action,
    )
}

@Composable
fun UserInfoOptionsList(
    title: String,
    list: List<UserInfo>,
    action: (AddUserInfoEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier =
                Modifier
                    .padding(bottom = 16.dp)
                    .testTag("add_user_information_dialog"),
            text = title,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = TextPrimary,
        )

        LazyColumnWithScrollbar(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(
                count = list.size,
                key = { index -> list[index].key },
                contentType = { null },
            ) { index ->
                val item = list[index]
                ModalOptionRow(
                    text = item.title,
                    onClick = {
                        action(
                            AddUserInfoEvent.OnOptionSelected(
                                userInfoType = item,
                            ),
                        )
                    },
                )
            }
        }
    }
}
