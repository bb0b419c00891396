/*
 * Shuts the player down by giving the repository an empty track list and then passing false to
 * runPlayer.
 */
package com.melnenix.core.media.audioplayer.domain.usecases

import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import org.koin.core.annotation.Single

@Single
class CloseAudioPlayer(private val audioPlayerRepository: AudioPlayerRepository) {
    suspend operator fun invoke() {
        audioPlayerRepository.loadTracks(listOf())
        audioPlayerRepository.runPlayer(false)
    }
}
