package app.audio.list

import app.media.AudioItem
import app.player.speed.PlaybackSpeed

/**
 * What [PlayerViewModel] holds for the audio list: the area's tracks ([trackList]), the rows as
 * shown ([queue], with playing and selection), the playing item and the player's flags.
 */
data class PlaybackMenuState(
    val trackList: List<AudioItem> = emptyList(),
    val queue: List<AudioItem> = emptyList(),
    val currentTrack: AudioItem? = null,
    val isLoading: Boolean = false,
    val isRunning: Boolean = false,
    val isExpanded: Boolean = false,
    val isReversed: Boolean = false,
    val isAutoPlaying: Boolean = false,
    val isLooping: Boolean = false,
    val playbackSpeed: PlaybackSpeed = PlaybackSpeed.SPEED_1,
) {
    val audioItems: List<AudioItem> get() = trackList
    val displayItems: List<AudioItem> get() = queue
    /** The list is shown in reverse order while the player plays it reversed. */
    val ascending: Boolean get() = isReversed
    val currentItem: AudioItem? get() = currentTrack
    /** The player bar under the list shows while the player runs. */
    val bottomVisible: Boolean get() = isRunning
    /** The add button gives way to the player bar: the presenter fades it out while this is true. */
    val fabVisible: Boolean get() = isRunning
}
