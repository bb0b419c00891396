package app.mycards.presentation

/** What the user does on the cards screen. */
sealed class MyCardsAction {
    data object Refresh : MyCardsAction()
}

/** What the cards view model asks the screen to do. */
sealed class CardsEvent {
    data object Load : CardsEvent()
}
