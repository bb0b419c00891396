package app.audio.list

import app.audio.list.model.AudioItem

/** One-shot events of the audio list's [PlayerViewModel] for its screen. */
sealed interface PlayerEffect {
    /** The player asked to download the current [track]. */
    data class PlayerClicked(val track: AudioItem) : PlayerEffect
    /** The player asked to delete the current [track] from the phone. */
    data class TrackSelected(val track: AudioItem) : PlayerEffect
    /** Start the player service with [queue], at the track of url [speed]. */
    data class SpeedChanged(val queue: List<AudioItem>, val speed: String) : PlayerEffect
}
