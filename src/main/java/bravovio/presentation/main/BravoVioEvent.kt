package bravovio.presentation.main

/**
 * One-off navigation requests, each mapped to an EnvironmentsEvent by BravoVioScreenRoot.
 */
sealed class BravoVioEvent {
    data class DisplayDetail(val id: String, val isLastVersion: Boolean): BravoVioEvent()
    data object NavigateUp: BravoVioEvent()
}
