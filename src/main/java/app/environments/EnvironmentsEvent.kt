package app.environments

/** One-shot events from EnvironmentsViewModel to the hosts panel and screen. */
sealed interface EnvironmentsEvent {
    /** A host was chosen and stored: the panel closes. */
    data object DismissPanel : EnvironmentsEvent
}
