/*
 * Converts a PlaybackSpeed choice into the rate multiplier 1.0, 1.5 or 2.0 and hands it to the
 * repository; because the when is an expression, every PlaybackSpeed value must be mapped for it
 * to compile.
 */
package com.melnenix.core.media.audioplayer.domain.usecases

import app.player.speed.PlaybackSpeed
import com.melnenix.core.media.audioplayer.api.usecases.SetSpeedAudioPlayer
import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import org.koin.core.annotation.Single

@Single
class SetSpeedAudioPlayerDefault(private val repository: AudioPlayerRepository) : SetSpeedAudioPlayer {
    override suspend fun invoke(speed: PlaybackSpeed) {
        val newSpeed = when (speed) {
            PlaybackSpeed.SPEED_1 -> 1.0f
            PlaybackSpeed.SPEED_1_5 -> 1.5f
            PlaybackSpeed.SPEED_2 -> 2.0f
        }
        repository.setSpeed(newSpeed)
    }
}
