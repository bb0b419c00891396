/*
 * Holds the add-information dialog's state and turns each AddUserInfoEvent into either a state
 * change or a save. Initialisation loads the offered kinds through userInfoTypes. Choosing a kind
 * clears the typed value and, for date kinds, opens the picker. A save goes through saveUserInfo
 * with the typed text or the picked date. After a successful save, fetchProfile(null) runs, then
 * the state resets and a Dismiss is queued on the channel behind events.
 */
package profile.adduserinfo

import androidx.lifecycle.viewModelScope
import app.locale.keys.MessageKey
import app.locale.keys.StringResources
import app.userinfo2.UpsertUserInfo
import base.BaseViewModel
import domain.UserInfoTypes
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import result.Result
import usecase.FetchProfileUseCase
import userinfotype.UserInfoType
import yv.SaveUserInfoAction
import yv.UserInfoEventsSource

/**
 * Adds a personal information field: lists the kinds the server offers, takes the chosen one's
 * value (a date through the picker) and saves it; the user's profile, whose fields the screen
 * lists, is fetched again and the dialog closes through [events].
 */
class AddUserInfoViewModel(
    strings: StringResources,
    private val saveUserInfo: SaveUserInfoAction,
    private val userInfoTypes: UserInfoEventsSource,
    private val fetchProfile: FetchProfileUseCase,
) : BaseViewModel<AddUserInfoState>(initialState = AddUserInfoState(), strings = strings) {

    /**
     * The channel is buffered, so a Dismiss sent while nothing collects waits until the screen
     * collects it; receiveAsFlow delivers each event to only one collector.
     */
    private val channel = Channel<DialogAction>(Channel.BUFFERED)
    val events = channel.receiveAsFlow()

    fun onAction(action: AddUserInfoEvent) {
        when (action) {
            AddUserInfoEvent.OnAddUserInfoInit -> loadOptions()
            is AddUserInfoEvent.OnOptionSelected -> state.value = state.value.copy(
                selectedUserInfo = action.userInfoType,
                focusValue = "",
                errorMessages = null,
                showDatePicker = UserInfoType.isDate(action.userInfoType.type),
            )
            is AddUserInfoEvent.OnFieldValueChange -> state.value = state.value.copy(focusValue = action.value, errorMessages = null)
            AddUserInfoEvent.OnSaveClick -> save(state.value.focusValue)
            is AddUserInfoEvent.OnDatePickerSelection -> save(formatDate(action.date))
            // Closing the picker or going back drops the chosen kind, so the options list shows
            // again.
            AddUserInfoEvent.OnDatePickerDismiss, AddUserInfoEvent.OnBackToOptions -> state.value = state.value.copy(
                selectedUserInfo = null,
                focusValue = "",
                errorMessages = null,
                showDatePicker = false,
            )
            AddUserInfoEvent.OnDismiss -> dismiss()
        }
    }

    private fun loadOptions() = viewModelScope.launch {
        state.value = state.value.copy(isLoading = true, error = null)
        // state.value is read again after the suspending call, so any changes made while loading
        // are kept in the copy.
        state.value = when (val result = userInfoTypes()) {
            is Result.Success -> state.value.copy(isLoading = false, options = result.data as UserInfoTypes)
            is Result.Error -> state.value.copy(isLoading = false, error = result.error.message ?: state.value.strings[MessageKey.NO_CONTENT])
        }
    }

    /** A blank value is not sent: the field shows that it is required. */
    private fun save(value: String) {
        // With no kind chosen there is nothing to save, and the event is ignored.
        val selected = state.value.selectedUserInfo ?: return
        if (value.isBlank()) {
            state.value = state.value.copy(errorMessages = state.value.strings[MessageKey.REQUIRED_FIELD])
            return
        }
        viewModelScope.launch {
            state.value = state.value.copy(isLoading = true, showDatePicker = false)
            // The type and its id come from the chosen kind, and a newly added field always starts
            // visible.
            val upsert = UpsertUserInfo(type = selected.type, idTypeUserInfo = selected.idType, value = value, hidden = false)
            when (val result = saveUserInfo(upsert)) {
                is Result.Success -> {
                    fetchProfile(null)
                    // dismiss replaces the whole state with a fresh one that keeps only the
                    // strings, which also clears isLoading.
                    dismiss()
                }
                is Result.Error -> state.value = state.value.copy(isLoading = false, errorMessages = result.error.message)
            }
        }
    }

    private fun dismiss() {
        state.value = AddUserInfoState(strings = state.value.strings)
        // trySend neither suspends nor throws; if the buffer were full, this Dismiss would be
        // lost.
        channel.trySend(DialogAction.Dismiss)
    }

    /**
     * The date is taken in the device's default time zone, so the same milliseconds can give
     * different days on devices in different zones.
     */
    private fun formatDate(millis: Long): String =
        java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(java.util.Date(millis))
}
