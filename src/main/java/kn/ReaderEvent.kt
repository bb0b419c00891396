package kn

/** One-off events of [AudioPlayerViewModel] for its host. */
sealed interface ReaderEvent {
    /** The track of [trackId] played for the first time in this player. */
    data class TrackStarted(val trackId: String) : ReaderEvent
    data object Closed : ReaderEvent
    data object FirstTrack : ReaderEvent
    data object SecondTrack : ReaderEvent
}
