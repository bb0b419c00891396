package com.melnenix.core.media.audioplayer.domain.usecases

import repository.AudioPlayerRepository
import org.koin.core.annotation.Single

@Single
class CloseAudioPlayer(private val audioPlayerRepository: AudioPlayerRepository) {
    /**
     * Empties the track list first, then marks the player as not running.
     */
    suspend operator fun invoke() {
        audioPlayerRepository.loadTracks(listOf())
        audioPlayerRepository.runPlayer(false)
    }
}
