package com.melnenix.core.media.audioplayer.domain.usecases

import usecase.PauseAudioPlayer
import repository.AudioPlayerRepository
import org.koin.core.annotation.Single

@Single
class PauseAudioPlayerDefault(private val repository: AudioPlayerRepository) : PauseAudioPlayer{
    /**
     * Only pauses; the track list and running state are left untouched.
     */
    override suspend operator fun invoke() {
        repository.pause()
    }
}
