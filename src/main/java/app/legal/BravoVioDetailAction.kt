package app.legal

sealed class BravoVioDetailAction {

    /**
     * As a data object it is a singleton with a readable toString.
     */
    data object NavigateUp: BravoVioDetailAction()

    /** The user picks an answer: 1 accepts the text, 2 does not. */
    data class SelectOption(val index: Int) : BravoVioDetailAction()

    /** The user sends the picked answer. */
    data object Send : BravoVioDetailAction()

    /** The user closes the open dialog. */
    data object DismissDialog : BravoVioDetailAction()

    /** The user confirms rejecting the text. */
    data object ConfirmReject : BravoVioDetailAction()

    /** The user rejects a mandatory text anyway. */
    data object RejectMandatory : BravoVioDetailAction()

    /** The user opens the text's document. */
    data object OpenDocument : BravoVioDetailAction()
}

/** What the legal text detail asks its screen to do: leave, or open the text's document. */
sealed class BravoVioDetailEvent {
    data object NavigateBack : BravoVioDetailEvent()
    data class OpenDocument(val url: String) : BravoVioDetailEvent()
}
