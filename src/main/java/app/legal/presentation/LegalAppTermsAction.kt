/*
 * User intents from the terms screen, sent to the view model; the top bar's back button emits
 * OnNavigateUp.
 */
package app.legal.presentation

sealed class LegalAppTermsAction {
   data object OnNavigateUp: LegalAppTermsAction()
}
