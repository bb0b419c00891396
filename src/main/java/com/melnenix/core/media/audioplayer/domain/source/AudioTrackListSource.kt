/*
 * Playlist contract. The urls, the reversed flag and the selected track's position are StateFlows
 * with a current value. The track list and the selected track are plain flows.
 */
package com.melnenix.core.media.audioplayer.domain.source

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.melnenix.core.media.audioplayer.domain.model.TrackPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The player's playlist: the urls to play, their tracks, the selected track and the moves between them. */
interface AudioTrackListSource {
    val trackUrls: StateFlow<List<String>>
    val isReversed: StateFlow<Boolean>
    val trackPosition: StateFlow<TrackPosition>
    val trackList: Flow<List<AudioTrack>>
    val selectTrack: Flow<AudioTrack?>
    suspend fun reverse()
    suspend fun setAutoPlaying(isAutoPlaying: Boolean)
    suspend fun setLooping(isLooping: Boolean)
    suspend fun setUrls(urls: List<String>)
    suspend fun updateTracks(tracks: List<AudioTrack>)
    suspend fun initTrack(url: String)
    suspend fun setReverse(isReverse: Boolean)
    /**
     * Callers that leave out the argument pass true for isAutoPlayed, in both next and previous.
     */
    suspend fun next(isAutoPlayed: Boolean = true)
    suspend fun previous(isAutoPlayed: Boolean = true)
}
