package app.audio.list

import app.media.AudioItem

/** One-off effects of [PlayerViewModel] for the audio list's screen. */
sealed interface PlayerEffect {
    data class ShowDownloadDialog(val item: AudioItem) : PlayerEffect
    data class ShowItemOptions(val item: AudioItem) : PlayerEffect
    /** Start the player service with [items], playing the one of [url]. */
    data class StartPlayer(val items: List<AudioItem>, val url: String) : PlayerEffect
}
