package app.audio.list

import app.media.AudioItem
import app.player.speed.PlaybackSpeed

/** What the audio list's screen asks of [PlayerViewModel]. */
sealed interface PlayerAction {
    data class UpdateTracks(val tracks: List<AudioItem>) : PlayerAction
    /** The item's track now has its local copy at [url] ([selected]) or lost it. */
    data class UpdateTrack(val item: AudioItem, val url: String, val selected: Boolean) : PlayerAction
    data object PlayRequested : PlayerAction
    data object PauseRequested : PlayerAction
    data object StopAudio : PlayerAction
    /** The current track's download dialog. */
    data object SendTrackSelectedEvent : PlayerAction
    /** The current track's options (its local copy's deletion). */
    data object SendPlayerEvent : PlayerAction
    data object ToggleAutoPlaying : PlayerAction
    data object ToggleLooping : PlayerAction
    data object ToggleReverse : PlayerAction
    /** The running player plays the list from the track of [url]. */
    data class AddToQueue(val url: String) : PlayerAction
    /** Starts the player service with the list, from the track of [url]. */
    data class PlayNow(val url: String) : PlayerAction
    data class SetSpeed(val speed: PlaybackSpeed) : PlayerAction
    data class SelectTrack(val id: String) : PlayerAction
    data object ShowLoading : PlayerAction
    data object HideLoading : PlayerAction
    data object ShowEmptyState : PlayerAction
}
