package kn

import app.player.speed.PlaybackSpeed
import com.melnenix.core.media.audioplayer.domain.model.TrackPosition

/** What the player's screens show: the current track and the player's flags. */
data class PlayerState(
    val trackItem: TrackItem? = null,
    val speed: PlaybackSpeed = PlaybackSpeed.SPEED_1,
    val looping: Boolean = false,
    val expanded: Boolean = false,
    val running: Boolean = false,
    val playing: Boolean = false,
    val podcastScreen: Boolean = false,
    val position: TrackPosition = TrackPosition.FIRST,
)
