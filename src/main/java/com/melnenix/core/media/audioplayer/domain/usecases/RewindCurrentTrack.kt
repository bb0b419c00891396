/*
 * Moves the current track back 15 seconds through the repository, returning early when no track is
 * current.
 */
package com.melnenix.core.media.audioplayer.domain.usecases

import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import kotlinx.coroutines.flow.first
import org.koin.core.annotation.Single

@Single
class RewindCurrentTrack(private val repository: AudioPlayerRepository) {

    suspend operator fun invoke() {
        val track = repository.currentTrack.first() ?: return
        var newPosition = track.currentPlaybackTime - MILLISECONDS
        // Positions before the start clamp to zero: 9000 ms minus 15000 becomes 0.
        if (newPosition < 0) {
            newPosition = 0
        }
        repository.seekTo(newPosition)
    }

    companion object {
        private const val MILLISECONDS = 15000
    }
}
