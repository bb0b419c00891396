package com.melnenix.core.media.audioplayer.api.usecases

import app.player.speed.PlaybackSpeed

/** Sets the player's speed to one of the speed button's steps. */
interface SetSpeedAudioPlayer {
    suspend operator fun invoke(speed: PlaybackSpeed)
}
