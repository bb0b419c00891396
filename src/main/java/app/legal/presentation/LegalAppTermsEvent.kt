package app.legal.presentation

/**
 * One-shot effects from the view model; the root maps NavigateUp to
 * EnvironmentsEvent.Close.
 */
sealed class LegalAppTermsEvent {
   data object NavigateUp: LegalAppTermsEvent()
}
