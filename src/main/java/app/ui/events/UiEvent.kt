/*
 * Sealed UI events let handlers match every case exhaustively; boolean payloads open or close
 * dialogs and menus.
 */
package app.ui.events

import user.UserInfoField

sealed class UiEvent {

    data object OnNavigateUp : UiEvent()

    data class ShowUpsertDialog(val show: Boolean) : UiEvent()

    data object NavigateToHistory : UiEvent()

    data class ShowUserInfoOptions(val show: Boolean) : UiEvent()

    data class OnMenuInfoSelected(val userInfo: UserInfoField) : UiEvent()
}
