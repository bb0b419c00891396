package app.audio.list

import app.audio.list.model.AudioItem
import app.player.speed.PlaybackSpeed

/** What the audio list asks of its [PlayerViewModel]. */
sealed interface PlayerAction {
    data class UpdateTracks(val tracks: List<AudioItem>) : PlayerAction
    /** The track's local file [url] after a download or a delete; [selected]: stored on the phone. */
    data class UpdateTrack(val item: AudioItem, val url: String, val selected: Boolean) : PlayerAction
    data object PauseAudio : PlayerAction
    /** Asks to delete the current track from the phone. */
    data object SendTrackSelectedEvent : PlayerAction
    /** Asks to download the current track. */
    data object SendPlayerEvent : PlayerAction
    data object ToggleAutoPlaying : PlayerAction
    data object ToggleLooping : PlayerAction
    data object ToggleReverse : PlayerAction
    /** Plays the track of [query] (its url) in the running player, with the list's tracks. */
    data class SearchTracks(val query: String) : PlayerAction
    /** Starts the player service on the list, at the track of [speed] (its url). */
    data class SendSpeedChange(val speed: String) : PlayerAction
    data class SetSpeed(val speed: PlaybackSpeed) : PlayerAction
    data class ToggleTrackSelection(val id: String) : PlayerAction
}
