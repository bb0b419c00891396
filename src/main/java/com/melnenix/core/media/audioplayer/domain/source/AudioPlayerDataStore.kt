package com.melnenix.core.media.audioplayer.domain.source

import kotlinx.coroutines.flow.Flow

/** The player's saved settings: autoplay, looping and speed. */
interface AudioPlayerDataStore {
    val isAutoPlaying: Flow<Boolean>
    val isLooping: Flow<Boolean>
    val speed: Flow<Float>
    suspend fun setIsAutoPlaying(value: Boolean)
    suspend fun setIsLooping(value: Boolean)
    suspend fun setPlayerSpeed(value: Float)
}
