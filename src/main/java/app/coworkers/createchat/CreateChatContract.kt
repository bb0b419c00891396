package app.coworkers.createchat

import app.profile.userinformation.UserInformationModel

/** What the user does on the create-chat screen. */
sealed class CreateChatAction {
    data object Back : CreateChatAction()
    data object ClearSearch : CreateChatAction()
    data object Retry : CreateChatAction()
    data class QueryChange(val query: String) : CreateChatAction()
    data class SelectCoworker(val user: UserInformationModel) : CreateChatAction()
}

/** What the create-chat view model asks the screen to do: go back, or hand on the chosen coworker. */
sealed class CreateChatEvent {
    data object Back : CreateChatEvent()
    data class Select(val user: UserInformationModel) : CreateChatEvent()
}
