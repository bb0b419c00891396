/*
 * User intents from the legal texts screen, handled by the view model's onAction.
 */
package bravovio.presentation.main

sealed class BravoVioAction {
    data object OnNavigateUp: BravoVioAction()
    data class OnSectionItemClick(val id: String, val isLatestVersion: Boolean): BravoVioAction()
}
