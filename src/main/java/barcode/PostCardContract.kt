package barcode

/** What the user does on the card's code screen. */
sealed class PostCardAction {
    data object CloseClicked : PostCardAction()
    data object DownloadClicked : PostCardAction()
}

/** What the code screen's view model asks the screen to do: show a message, or close. */
sealed class PostCardEvent {
    data class ShowMessage(val message: String) : PostCardEvent()
    data object Dismissed : PostCardEvent()
}
