package com.melnenix.core.media.audioplayer.api.usecases

/** Pauses the player. */
interface PauseAudioPlayer {
    suspend operator fun invoke()
}
