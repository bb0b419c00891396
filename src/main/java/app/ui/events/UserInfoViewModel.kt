/*
 * Drives the user-info screen for the userId read from saved state. refreshUserInfo works out the
 * flags first and then keeps collecting the user's info into sorted sections. UI events enter
 * through onAction. Some events change dialog flags in state. Others emit one-shot effects on
 * uiEffect, such as navigation or an intent to open.
 */
package app.ui.events

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.locale.keys.StringResources
import base.BaseViewModel
import expandable.ExpandableListData
import intents.UserInfoIntents
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import am.GetCurrentUserUseCase
import session.IsInteractiveUseCase
import usecases.GetUserInfo
import usecases.GetUserInfoHistory
import userinfo.InfoSection
import user.UserInfoField as UserInfo

class UserInfoViewModel(
    strings: StringResources,
    savedStateHandle:SavedStateHandle,
    private val getUserInfo: GetUserInfo,
    private val getUserInfoHistory: GetUserInfoHistory,
    private val currentUser: GetCurrentUserUseCase,
    private val isInteractive:IsInteractiveUseCase,

): BaseViewModel<UserInfoUiState>(
    initialState = UserInfoUiState(),
    strings = strings
) {
    /**
     * Construction fails with IllegalStateException when the saved state holds no userId.
     */
    private val userId = checkNotNull(
        savedStateHandle.get<String>("userId")
    ) { "userId is required" }
    /**
     * Has no replay or buffer. An effect emitted while nothing collects is dropped, and emit
     * suspends until every subscriber has received it.
     */
    private val _uiEffect = MutableSharedFlow<UserInfoEffect>()
    val uiEffect = _uiEffect.asSharedFlow()


    fun onAction(action: UiEvent) {
        when (action) {
            UiEvent.OnNavigateUp -> sendEffect(UserInfoEffect.NavigateUp)
            is UiEvent.ShowUpsertDialog -> updateBlockedFlag(action.show)
            is UiEvent.ShowUserInfoOptions -> updateDialogFlag(action.show)
            is UiEvent.OnMenuInfoSelected -> handleUserInfo(action.userInfo)
            UiEvent.NavigateToHistory -> sendEffect(UserInfoEffect.NavigateToHistory(userId))
        }
    }

    /**
     * Runs the three lookups in order in one coroutine, so isLoading stays true until all finish.
     * If any lookup throws, updateFlags and observation never run.
     */
    fun refreshUserInfo() = viewModelScope.launch {
        showLoading()
        val isCurrentUser = checkIsCurrentUser()
        val interactive = isInteractive()
        val historyCount = countUserInfoHistory()
        updateFlags(isCurrentUser, historyCount, interactive)
        observeUserInfoHistory()
    }
    private fun showLoading() {
        state.value = state.value.copy(isLoading = true)
    }

    /**
     * Takes only the first emission, so the count is a snapshot. An empty history gives 0.
     */
    private suspend fun countUserInfoHistory() =
        getUserInfoHistory(userId).first().size

    private suspend fun checkIsCurrentUser() =
        currentUser() == userId

    /**
     * A null count and a count of 0 both give showHistory false. A count of 3 gives true.
     */
    private fun updateFlags(isCurrentUser: Boolean, count: Int?, isInteractive:Boolean) {
        state.value = state.value.copy(
            isLoading = false,
            isConsumer = isCurrentUser,
            showHistory = count?.let { it > 0 } ?: false,
            hasPersonalInfo = isInteractive
        )
    }
    private var userInfoJob: Job? = null

    /**
     * Cancels the previous collector so repeated refreshes keep one collector. The new collection
     * is launched in viewModelScope, so it outlives this coroutine.
     */
    private fun observeUserInfoHistory() = viewModelScope.launch {
        userInfoJob?.cancel()
        userInfoJob = getUserInfo(userId)
            .distinctUntilChanged()
            .onEach { result ->
                val grouped = groupUserInfos(result)
                state.value = state.value.copy(
                    groups = grouped
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * Stores the selection first so the options dialog can use it. A user who is not the current
     * user gets an intent built for the info, falling back to its link when forUserInfo returns
     * null. The current user in an interactive session gets the options dialog for editable or
     * deletable info. Any other case opens the link.
     */
    private fun handleUserInfo(userInfo: UserInfo) {
        state.value = state.value.copy(
            selectedUserInfo = userInfo
        )

        if (!state.value.isConsumer) {
            val action = UserInfoIntents.forUserInfo(userInfo)


            action?.let {
                sendEffect(UserInfoEffect.OpenIntent(it))
            } ?: openLink(userInfo)
        } else if (state.value.hasPersonalInfo &&(userInfo.isEditable || userInfo.isDeletable)) {
            updateDialogFlag(show = true)
        } else {
            openLink(userInfo)
        }
    }

    private fun updateBlockedFlag(isBlocked: Boolean) {
        state.value = state.value.copy(showAddDialog = isBlocked)
    }

    private fun updateDialogFlag(show: Boolean) {
        state.value = state.value.copy(showOptsDialog = show)
    }

    private fun sendEffect(effect: UserInfoEffect) = viewModelScope.launch {
        _uiEffect.emit(effect)
    }

    /**
     * Sorts items by position and orders sections by position, then name. For example, a section
     * at position 0 comes before one at 1. Sections that compare equal on both merge into one map
     * key.
     */
    private fun groupUserInfos(list: List<UserInfo>): ExpandableListData {
        val grouped = list.groupBy { it.section }
            .mapValues { ArrayList(it.value.sortedBy { info -> info.position }) }
            .toSortedMap(compareBy<InfoSection> { it.position }.thenBy { it.name })

        return ExpandableListData(grouped)
    }

    /**
     * Prefers primaryLink. When both links are blank, or forLink returns null, no effect is sent.
     */
    private fun openLink(userInfo: UserInfo) {
        val linkText = when {
            !userInfo.primaryLink.isBlank() -> userInfo.primaryLink
            !userInfo.secondaryLink.isBlank() -> userInfo.secondaryLink
            else -> return
        }
        val intent = UserInfoIntents.forLink(linkText)
        intent?.let {
            sendEffect(
                UserInfoEffect
                    .OpenIntent(it)
            )
        }

    }
}
