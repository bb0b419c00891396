package com.melnenix.core.media.audioplayer.domain.source

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The playing engine: what it plays (url with flag, position or duration) and its commands. */
interface HappyPlayer {
    val isPlayerRunning: StateFlow<Boolean>
    val isPlayingFlow: Flow<Pair<String, Boolean>>
    val playbackPositionFlow: Flow<Pair<String, Long>>
    val playbackTotalDuration: Flow<Pair<String, Long>>
    fun getSpeedFlow(currentSpeed: Float): Flow<Float>
    suspend fun loadTrack(track: AudioTrack)
    suspend fun pause()
    suspend fun play()
    suspend fun runPlayer(active: Boolean)
    suspend fun seekTo(position: Long)
    suspend fun setSpeed(speed: Float)
}
