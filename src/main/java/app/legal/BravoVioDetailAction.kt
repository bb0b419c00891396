package app.legal

sealed class BravoVioDetailAction {

    /**
     * As a data object it is a singleton with a readable toString.
     */
    data object NavigateUp: BravoVioDetailAction()
}
