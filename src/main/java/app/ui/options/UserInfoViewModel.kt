package app.ui.options

import androidx.lifecycle.viewModelScope
import am.CardsRepository
import app.userinfo2.UpsertUserInfo
import app.locale.keys.StringResources
import result.Result
import base.BaseViewModel
import user.UserInfoField
import userinfotype.UserInfoType
import usecases.DeleteUserInfo
import usecases.UpsertUserInfoUseCase
import usecases.VerifyUserInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Keeps the options dialog state for one user info item and turns each OptsAction into a state
 * change or a use case call. The selectedOption set by OnDialogInit must be present before delete,
 * save, verify or fetch do anything.
 */
class UserInfoViewModel(
    strings: StringResources,
    private val deleteUserInfo: DeleteUserInfo,
    private val verifyUserInfo: VerifyUserInfo,
    private val upsertUserInfo: UpsertUserInfoUseCase,
    private val getCurrentClient: CardsRepository
) : BaseViewModel<OptsUserInformationUiState>(
    initialState = OptsUserInformationUiState(),
    strings = strings
) {
    /**
     * The buffered capacity lets trySend queue an event until the UI collects it. trySend never
     * suspends.
     */
    private val events = Channel<ScreenAction>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector, so a Dismiss sent while two collectors
     * are active reaches just one of them.
     */
    val eventsFlow = events.receiveAsFlow()

    fun onAction(action: OptsAction) {
        when (action) {

            is OptsAction.OnDialogInit -> {
                loadItems(action.userInfo)
            }

            OptsAction.OnSaveClickFieldSubScreen -> {
                // Saving from the field sub-screen always sends hidden = false, so saving a value
                // also makes the field visible.
                finishLoading()
            }

            OptsAction.OnSaveClickVerificationSubScreen -> {
                // Sends the code held in fieldValue, the same call that OnVerifyCodeClick makes.
                verify()
            }


            OptsAction.OnBackFieldSubScreenToOptions -> {
                clearError()
            }

            OptsAction.OnBackVerificationSubScreenToOptions -> {
                // Leaves the verification sub-screen without clearing the error or the typed code.
                resetState()
            }

            is OptsAction.OnFieldValueChange -> {
                setDate(action.fieldValueChange)
            }

            is OptsAction.OnModifyClick -> {
                showModify(action.userInfo)
            }

            OptsAction.OnDeleteClick -> {
                deleteUser()
            }

            OptsAction.OnVerifyClick -> {
                fetchUser()
            }

            OptsAction.OnVerifyCodeClick -> {
                verifyUser()
            }

            is OptsAction.OnHideClick -> {
                // The dialog sends the field's new visibility; the server keeps whether it is hidden.
                saveUser(!action.value)
            }

            OptsAction.OnFieldModified -> {
                saveUser(false)
            }

            OptsAction.OnDismiss -> {
                // Closing the dialog and closing the date picker both reset the whole state.
                dismiss()
            }

            OptsAction.OnDatePickerDismiss -> {
                dismiss()
            }

            is OptsAction.OnDatePickerSelection -> {
                onDateSelected(action.date)
            }
        }
    }

    private fun finishLoading() {
        // The loading flag stays on until saveUser finishes. If there is no selection it is never
        // cleared here, because saveUser returns early.
        state.value = state.value.copy(isLoading = true)
        saveUser(false)
    }

    private fun verify() {
        verifyUser()
    }

    private fun dismiss() {
        // Replaces the whole state and keeps only strings, so the selection, field value, error
        // and flags all go back to their defaults. The isLoading = false copies made just before
        // each dismiss are overwritten here.
        state.value = OptsUserInformationUiState(strings = state.value.strings)
        events.trySend(ScreenAction.Dismiss)
    }

    private fun deleteUser() {
        viewModelScope.launch {
            // Without a selection the coroutine ends before the loading flag is set.
            val targetUser = state.value.selectedOption ?: return@launch
            state.value = state.value.copy(isLoading = true)

            val req = targetUser.id
            // On error the dialog stays open and shows the message. On success it is closed
            // through dismiss.
            when (val requestResult = deleteUserInfo(req)) {

                is Result.Error -> {
                    state.value = state.value.copy(
                        isLoading = false,
                        error = requestResult.error.message
                    )
                }

                is Result.Success -> {
                    state.value = state.value.copy(
                        isLoading = false,
                    )
                    dismiss()
                }
            }
        }
    }

    private fun saveUser(hidden: Boolean) {
        viewModelScope.launch {

            // The selected item is needed to build the upsert; without a new value (a visibility
            // change) its current value is sent again.
            if (state.value.selectedOption == null) return@launch
            val user = state.value.selectedOption!!
            val info = user.id
            val type = user.type
            val name = user.idType
            // If user.value is "A" and nothing was typed, "A" is sent. After OnFieldValueChange
            // with "B", "B" is sent.
            val value = state.value.fieldValue ?: user.value

            val upsert = UpsertUserInfo(
                userInfoId = info,
                type = type,
                idTypeUserInfo = name,
                value = value,
                hidden = hidden
            )
            when (val requestResult = upsertUserInfo(upsert)) {

                is Result.Error -> {
                    state.value = state.value.copy(
                        isLoading = false,
                        error = requestResult.error.message
                    )
                }

                is Result.Success -> {
                    state.value = state.value.copy(
                        isLoading = false,
                    )
                    dismiss()
                }
            }
        }
    }

    private fun verifyUser() {
        viewModelScope.launch {

            // Both a selection and a typed code are needed. If either is missing, nothing changes,
            // not even isLoading or error.
            if (state.value.selectedOption == null || state.value.fieldValue == null) return@launch
            val info = state.value.selectedOption!!.id
            val value = state.value.fieldValue!!

            when (val requestResult = verifyUserInfo(info, value)) {

                is Result.Error -> {
                    state.value = state.value.copy(
                        isLoading = false,
                        error = requestResult.error.message
                    )
                }

                is Result.Success -> {
                    state.value = state.value.copy(
                        isLoading = false,
                        currentAction = null,
                        showVerificationCodeField = false
                    )
                    dismiss()
                }
            }
        }
    }

    /**
     * Calls verifyUserInfo with an empty code and opens the verify step on either result. An
     * error's message goes to preCheckMsg, not to error, so the code field still appears.
     */
    private fun fetchUser() {
        viewModelScope.launch {
            val targetUser = state.value.selectedOption ?: return@launch

            val req = targetUser.id
            when (val requestResult = verifyUserInfo(req, "")) {

                is Result.Error -> {
                    showVerify(requestResult.error.message)
                }

                is Result.Success -> {
                    showVerify(null)
                }
            }
        }
    }

    private fun formatDate(it: Long): String {
        // A new formatter is built for each call. It uses the default locale and time zone, so the
        // same instant can give a different day in different zones.
        val isoDateFormatter = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
        return isoDateFormatter.format(java.util.Date(it))
    }

    private fun showModify(userInfo: UserInfoField) {
        val title = userInfo.title
        val fieldState = userInfo.value
        // mask is true only for phone types. Each visible field flag comes from its own type
        // check.
        val mask = UserInfoType.isPhone(userInfo.type)

        state.value = state.value.copy(
            currentAction = "MODIFY",
            title = title,
            showTextField = UserInfoType.isText(userInfo.type),
            showDateField = UserInfoType.isDate(userInfo.type),
            showPhoneField = mask,
            fieldValue = fieldState
        )
    }

    private fun showVerify(preCheck: String?) {
        state.value = state.value.copy(
            currentAction = "VERIFY",
            showVerificationCodeField = true,
            preCheckMsg = preCheck
        )
    }

    private fun clearError() {
        // Returns to the options list by clearing currentAction and hiding the text field. The
        // error value itself is left unchanged.
        state.value = state.value.copy(
            currentAction = null,
            showTextField = false
        )
    }

    private fun resetState() {
        // Only hides the code field. currentAction and preCheckMsg keep their values.
        state.value = state.value.copy(
            showVerificationCodeField = false
        )
    }

    private fun onDateSelected(it: Long) {
        // Picking a date stores it as yyyy-MM-dd and then saves at once through finishLoading,
        // with no separate save click.
        state.value = state.value.copy(isLoading = true)
        val format = formatDate(it)
        setDate(format)

        finishLoading()
    }

    private fun setDate(it: String?) {
        // Stores any string, null included. A null makes saveUser send the item's stored value
        // again.
        state.value = state.value.copy(fieldValue = it)
    }

    /**
     * Returns the launched Job. With no barcodes the repository is not called, so spinnerValues
     * and isConsum keep their previous values.
     */
    private fun loadItems(userInfo: UserInfoField) = viewModelScope.launch {
        if (userInfo.barcodes.isEmpty()) {
            state.value = state.value.copy(
                isLoading = false,
                selectedOption = userInfo
            )
        } else {

            // The spinner lists the barcode values in their original order.
            val items = userInfo.barcodes.map {
                it.value
            }

            // isConsum is true only when getCurrentClient returns exactly "20". The comparison
            // uses ==, so a null result gives false.
            state.value = state.value.copy(
                isLoading = false,
                spinnerValues = items,
                selectedOption = userInfo,
                isConsum = ("20" == getCurrentClient())
            )
        }
    }
}
