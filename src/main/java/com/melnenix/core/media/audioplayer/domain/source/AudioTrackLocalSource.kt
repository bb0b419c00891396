package com.melnenix.core.media.audioplayer.domain.source

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import kotlinx.coroutines.flow.Flow

/** The stored tracks, looked up by url, with their playback progress and download state. */
interface AudioTrackLocalSource {
    suspend fun getAudioTrack(url: String): AudioTrack?
    fun getAudioTracks(urls: List<String>): Flow<List<AudioTrack>>
    suspend fun saveAudioTrack(audio: List<AudioTrack>)
    suspend fun updateAudioTrack(audio: AudioTrack)
    suspend fun updateTrackUri(audio: AudioTrack)
}
