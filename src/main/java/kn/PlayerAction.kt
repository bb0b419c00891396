package kn

/** What the player's screens, notification and media session ask of [AudioPlayerViewModel]. */
sealed interface PlayerAction {
    data object ClosePlayer : PlayerAction
    data object ExpandPlayer : PlayerAction
    data object PlayAction : PlayerAction
    data object PlayTrack : PlayerAction
    data object PauseTrack : PlayerAction
    data object NextTrack : PlayerAction
    data object PreviousTrack : PlayerAction
    data object Forward : PlayerAction
    data object Rewind : PlayerAction
    data object Reverse : PlayerAction
    data object CycleSpeed : PlayerAction
    data object FirstTrackEvent : PlayerAction
    data object SecondTrackEvent : PlayerAction
    data object SeekAndPlay : PlayerAction
    /** [position] is in thousandths of a percent of the track, 0..100000. */
    data class SeekTo(val position: Int) : PlayerAction
    data class ScreenVisibility(val visible: Boolean) : PlayerAction
}
