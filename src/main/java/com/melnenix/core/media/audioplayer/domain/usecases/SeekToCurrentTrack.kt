/*
 * Seeks the current track to a point given on a 0–100,000 scale of its length, and returns
 * silently when no track is current.
 */
package com.melnenix.core.media.audioplayer.domain.usecases

import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import kotlinx.coroutines.flow.first
import org.koin.core.annotation.Single

@Single
class SeekToCurrentTrack(private val repository: AudioPlayerRepository) {
    suspend operator fun invoke(position: Int) {
        val percentage = position.coerceIn(0, 100_000)
        val currentTrack = repository.currentTrack.first() ?: return
        val duration = currentTrack.totalDuration

        // Duration 200,000 and position 25,000 give 50,000.
        val seekPosition = duration * percentage / 100_000
        repository.seekTo(seekPosition)
    }
}
