/*
 * Turns the repository's raw float speed stream into the three PlaybackSpeed steps exposed through
 * the api interface.
 */
package com.melnenix.core.media.audioplayer.domain.usecases

import app.player.speed.PlaybackSpeed
import com.melnenix.core.media.audioplayer.api.usecases.GetPlayerSpeed
import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single

@Single
class GetPlayerSpeedDefault(private val repository: AudioPlayerRepository) : GetPlayerSpeed {
    override fun invoke(): Flow<PlaybackSpeed> {
        return repository.currentSpeed.map {
            // Anything strictly between 1 and 2, such as 1.25, reports SPEED_1_5; 2 or more
            // reports SPEED_2; 1 or less falls to SPEED_1.
            when {
                it > 1f && it < 2f -> PlaybackSpeed.SPEED_1_5
                it >= 2f -> PlaybackSpeed.SPEED_2
                else -> PlaybackSpeed.SPEED_1
            }
        }
    }
}
