package app.audio.list

import app.audio.list.model.AudioItem
import app.player.speed.PlaybackSpeed

/**
 * The audio list's state: the category's tracks ([trackList]), the rows shown ([queue], the tracks
 * with what the player reports), the current track and the player's flags.
 */
data class PlaybackMenuState(
    val trackList: List<AudioItem> = emptyList(),
    val queue: List<AudioItem> = emptyList(),
    val currentTrack: AudioItem? = null,
    val isRunning: Boolean = false,
    val isExpanded: Boolean = false,
    val isReversed: Boolean = false,
    val isAutoPlaying: Boolean = false,
    val isLooping: Boolean = false,
    val isLoading: Boolean = false,
    val playbackSpeed: PlaybackSpeed = PlaybackSpeed.SPEED_1,
)
