/*
 * Holds the player's in-memory playlist and selection as state flows: setUrls fixes the order,
 * updateTracks fills in tracks in that order, initTrack asks for a track by URL, and next or
 * previous move the selected index. selectTrack joins the list with the index to emit the current
 * track and refreshes trackPosition as a side effect. Reversal changes only the order trackList
 * exposes and the direction of navigation; the index always points into the unreversed list.
 */
package com.melnenix.core.media.audioplayer.data.source.list

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.melnenix.core.media.audioplayer.domain.model.TrackPosition
import com.melnenix.core.media.audioplayer.domain.source.AudioTrackListSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import org.koin.core.annotation.Single

@Single
class AudioTrackListSourceMemory : AudioTrackListSource {
    private val _trackUrls = MutableStateFlow<List<String>>(emptyList())
    override val trackUrls: StateFlow<List<String>> = _trackUrls.asStateFlow()

    /**
     * Together with isLooping this gates doNext and doPrevious: with auto-play off, moves made
     * with isAutoPlayed true leave the index as it is.
     */
    private val isAutoPlaying = MutableStateFlow(true)

    private val isLooping = MutableStateFlow(false)

    private val requestedUrl = MutableStateFlow("")

    /**
     * Set by initTrack and cleared once resolveRequest finds the URL, so later list changes keep
     * the chosen index instead of looking the URL up again.
     */
    private val canRequest = MutableStateFlow(false)

    /**
     * Index into the unreversed _trackList; -1 means nothing is selected.
     */
    private val selectIndexTrack = MutableStateFlow(-1)

    private val _isReversed = MutableStateFlow(false)
    override val isReversed: StateFlow<Boolean> = _isReversed.asStateFlow()

    private val _trackPosition = MutableStateFlow(TrackPosition.FIRST)
    override val trackPosition: StateFlow<TrackPosition> = _trackPosition.asStateFlow()

    private val _trackList = MutableStateFlow<List<AudioTrack>>(emptyList())

    override val trackList: Flow<List<AudioTrack>> = combine(
        _trackList.asStateFlow(),
        _isReversed
    ) { list, reverse ->
        if (reverse) list.reversed() else list
    }

    override val selectTrack: Flow<AudioTrack?> = combine(
        // A requested URL is resolved to an index only once after initTrack
        combine(
            requestedUrl.asStateFlow(),
            _trackList
        ) { url, list ->
            if (canRequest.value) resolveRequest(url, list)
            // resolveRequest updates selectIndexTrack here as a side effect, which makes the outer
            // combine emit again.
            list
        },
        selectIndexTrack
    ) { list, index ->
        val track = if(list.isEmpty()) {
            null
        } else if(index in list.indices) {
            list[index]
        } else {
            null
        }
        updateTrackPosition()
        track
    }

    /**
     * Reversal swaps FIRST and LAST, so the position is recomputed at once rather than waiting for
     * selectTrack.
     */
    override suspend fun reverse() {
        _isReversed.update { value -> !value }
        updateTrackPosition()
    }

    override suspend fun setAutoPlaying(isAutoPlaying: Boolean) {
        this.isAutoPlaying.update { isAutoPlaying }
    }

    override suspend fun setLooping(isLooping: Boolean) {
        this.isLooping.update { isLooping }
    }

    override suspend fun setUrls(urls: List<String>) {
        _trackUrls.update { urls }
    }

    override suspend fun updateTracks(tracks: List<AudioTrack>) {
        // Example: urls [a, b, c] with tracks [c, a] gives [a, c]; URLs with no track are dropped,
        // and if two tracks share a URL the later one wins.
        val urlIndexMap = buildMap {
            tracks.forEachIndexed { index, audioTrack ->
                set(audioTrack.url, index)
            }
        }
        val musicList = buildList {
            _trackUrls.value.forEach { url ->
                urlIndexMap[url]?.let { trackIndex ->
                    add(tracks[trackIndex])
                }
            }
        }
        _trackList.update { musicList }
    }

    override suspend fun initTrack(url: String) {
        canRequest.update { true }
        // An equal URL is not emitted again, so the request is resolved here.
        if (requestedUrl.value == url) resolveRequest(url, _trackList.value)
        requestedUrl.update { url }
    }

    private fun resolveRequest(url: String, list: List<AudioTrack>) {
        val audioTrack = list.firstOrNull { it.url == url }
        if (audioTrack != null) {
            canRequest.update { false }
            selectIndexTrack.update {
                list.indexOf(audioTrack)
            }
        } else {
            // On a miss canRequest stays true, so each new list emission searches for the URL
            // again.
            selectIndexTrack.update { -1 }
        }
    }

    override suspend fun setReverse(isReverse: Boolean) {
        _isReversed.update { isReverse }
        updateTrackPosition()
    }

    /**
     * When reversed, next walks backward through the unreversed list, which matches the reversed
     * order trackList exposes.
     */
    override suspend fun next(isAutoPlayed: Boolean) {
        if (!_isReversed.value) {
            doNext(isAutoPlayed)
        } else {
            doPrevious(isAutoPlayed)
        }
    }

    override suspend fun previous(isAutoPlayed: Boolean) {
        if (!_isReversed.value) {
            doPrevious(isAutoPlayed)
        } else {
            doNext(isAutoPlayed)
        }
    }

    private fun doNext(isAutoPlayed: Boolean) {
        val list = _trackList.value
        if(list.isNotEmpty()) {
            // From -1 this moves to 0. At the last index it wraps to 0 only when looping is on and
            // the move is allowed (auto-play on, or a manual move); otherwise it stays. Example:
            // size 3, index 2, looping, manual gives 0.
            selectIndexTrack.update { index ->
                if (index >= list.size - 1) {
                    if (isLooping.value && (isAutoPlaying.value || !isAutoPlayed)) 0
                    else index
                } else {
                    // Mid-list, an automatic move with auto-play off keeps the index.
                    if (isAutoPlaying.value || !isAutoPlayed) index + 1
                    else index
                }
            }
        }
    }

    private fun doPrevious(isAutoPlayed: Boolean) {
        val list = _trackList.value
        if(list.isNotEmpty()) {
            // Mirror of doNext: at 0 or -1 it wraps to the last index under the same looping and
            // auto-play conditions.
            selectIndexTrack.update { index ->
                if(index <= 0) {
                    if(isLooping.value && (isAutoPlaying.value || !isAutoPlayed)) list.size - 1
                    else index
                } else {
                    if(!isAutoPlaying.value && isAutoPlayed) index
                    else index - 1
                }
            }
        }
    }

    private fun updateTrackPosition() {
        _trackPosition.update {
            val index = selectIndexTrack.value
            // -1 counts as the start; a one-track list at index 0 takes this branch, so it reports
            // FIRST, or LAST when reversed.
            if (index == 0 || index == -1) {
                if (_isReversed.value) TrackPosition.LAST
                else TrackPosition.FIRST
            } else {
                // Example: size 4, index 3, reversed gives FIRST.
                if (index == _trackList.value.size - 1) {
                    if (_isReversed.value) TrackPosition.FIRST
                    else TrackPosition.LAST
                } else {
                    TrackPosition.MIDDLE
                }
            }
        }
    }


}
