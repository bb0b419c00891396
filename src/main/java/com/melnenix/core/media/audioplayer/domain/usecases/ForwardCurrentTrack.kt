/*
 * Skips the current track forward 15 seconds through the repository, doing nothing when no track
 * is current.
 */
package com.melnenix.core.media.audioplayer.domain.usecases

import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import kotlinx.coroutines.flow.first
import org.koin.core.annotation.Single

@Single
class ForwardCurrentTrack(private val repository: AudioPlayerRepository) {
    suspend operator fun invoke() {
        val track = repository.currentTrack.first() ?: return
        var newPosition = track.currentPlaybackTime + MILLISECONDS
        // Overshooting the end clamps to two seconds before it: at 50000 of 60000 ms, 65000
        // becomes 58000.
        if (newPosition > track.totalDuration) {
            newPosition = track.totalDuration - SECURITY_MARGIN
        }
        repository.seekTo(newPosition)
    }
    companion object{
        private const val MILLISECONDS = 15000
        private const val SECURITY_MARGIN = 2000
    }
}
