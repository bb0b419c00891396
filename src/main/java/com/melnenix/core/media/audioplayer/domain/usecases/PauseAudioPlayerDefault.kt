/*
 * Implements the api pause use case by forwarding one pause call to the repository, adding no
 * checks or state of its own.
 */
package com.melnenix.core.media.audioplayer.domain.usecases

import com.melnenix.core.media.audioplayer.api.usecases.PauseAudioPlayer
import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import org.koin.core.annotation.Single

@Single
class PauseAudioPlayerDefault(private val repository: AudioPlayerRepository) : PauseAudioPlayer{
    override suspend operator fun invoke() {
        repository.pause()
    }
}
