/*
 * The audio player as a contract. State arrives as flows: speed, current track, its list position,
 * playing, looping, autoplay, reversed order, running, expanded player and podcast screen. Changes
 * are made through suspending commands, several of them paired with one of those flows.
 */
package com.melnenix.core.media.audioplayer.domain

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.melnenix.core.media.audioplayer.domain.model.TrackPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The audio player as the app sees it: its playlist, the playing track, its settings and commands. */
interface AudioPlayerRepository {
    val currentSpeed: Flow<Float>
    /**
     * Emits pairs of a flag and a track list built from the given tracks.
     */
    suspend fun getTrackList(tracks: List<AudioTrack>): Flow<Pair<Boolean, List<AudioTrack>>>
    val currentTrack: Flow<AudioTrack?>
    suspend fun initTrack(url: String)
    val trackPosition: Flow<TrackPosition>
    /**
     * A StateFlow of a nullable Boolean, so readers always get a current value, which may be null.
     */
    val isReversed: StateFlow<Boolean?>
    val isPlaying: Flow<Boolean>
    suspend fun play()
    suspend fun pause()
    suspend fun singleUpdateTrackUri(track: AudioTrack)
    suspend fun setSpeed(speed: Float)
    val isLooping: Flow<Boolean>
    suspend fun setLooping(isLooping: Boolean)
    val isAutoPlaying: Flow<Boolean>
    suspend fun setAutoPlaying(isAutoPlaying: Boolean)
    suspend fun next()
    suspend fun previous()
    suspend fun reverse()
    suspend fun setReverse(isReverse: Boolean)
    suspend fun loadTracks(tracks: List<AudioTrack>)
    suspend fun seekTo(positionMs: Long)
    suspend fun runPlayer(run: Boolean)
    /**
     * Unlike isPlaying, this flow may emit null.
     */
    val isPlayerRunning: Flow<Boolean?>
    val isPlayerExpanded: Flow<Boolean>
    suspend fun setIsPlayerExpanded(value: Boolean)
    val isPodcastScreen: Flow<Boolean>
    suspend fun setIsPodcastScreen(value: Boolean)
}
