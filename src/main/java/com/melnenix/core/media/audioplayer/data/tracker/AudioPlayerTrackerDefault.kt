/*
 * Keeps stored track progress and the playlist in step with the player. initTracking starts six
 * coroutine collectors in applicationScope on the injected dispatcher. Data-store settings are
 * pushed into listSource. Player position and duration are written back to the stored track, and a
 * stopped player empties the list. New URL lists reload tracks, and a newly selected track is
 * loaded into happyPlayer. canNext is mutable state that only the position collector reads and
 * writes.
 */
package com.melnenix.core.media.audioplayer.data.tracker

import com.melnenix.core.media.audioplayer.domain.AudioPlayerTracker
import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.melnenix.core.media.audioplayer.domain.source.AudioPlayerDataStore
import com.melnenix.core.media.audioplayer.domain.source.AudioTrackListSource
import com.melnenix.core.media.audioplayer.domain.source.AudioTrackLocalSource
import com.melnenix.core.media.audioplayer.domain.source.HappyPlayer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.plus
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

@Single
class AudioPlayerTrackerDefault(
    private val localSource: AudioTrackLocalSource,
    private val listSource: AudioTrackListSource,
    private val happyPlayer: HappyPlayer,
    private val dataStore: AudioPlayerDataStore,
    private val applicationScope: CoroutineScope,
    @param:Named("ioDispatcher") private val dispatcher: CoroutineDispatcher
) : AudioPlayerTracker {

    /**
     * Each setting flow is collected on its own, so a change to one calls only its matching setter
     * on listSource.
     */
    private fun initDataStore() {
        dataStore.isAutoPlaying.onEach { listSource.setAutoPlaying(it) }
            .launchIn(applicationScope + dispatcher)
        dataStore.isLooping.onEach { listSource.setLooping(it) }
            .launchIn(applicationScope + dispatcher)
    }


    /**
     * Latch so next(true) fires once per track end. Position updates inside the last second
     * would otherwise request several skips; it reopens when a position outside that window
     * arrives.
     */
    private var canNext = true

    private fun initPlaybackPositionFlow() {
        combine(
            happyPlayer.playbackPositionFlow.distinctUntilChanged(),
            happyPlayer.playbackTotalDuration.distinctUntilChanged()
        ) { currentPosition, totalDuration ->
            val currentTrackUrl = currentPosition.first
            val currentTrackPlaybackTime = currentPosition.second
            // Both flows carry the track URL first. The reported duration only belongs to this
            // track when the URLs match, since the two flows can briefly describe different
            // tracks.
            val isPlayingDurationNow = currentTrackUrl == totalDuration.first
            if (currentTrackUrl.isEmpty()) return@combine
            val audioTrack = localSource.getAudioTrack(currentTrackUrl)
            // On a mismatch the stored duration is kept, or 0 when none is stored. For example,
            // positions for track A arriving while the duration still names track B keep A's saved
            // duration.
            val trackTotalDuration = if (isPlayingDurationNow) totalDuration.second
            else audioTrack?.totalDuration ?: 0L
            audioTrack ?: return@combine
            // The track counts as finished once playback is within a second of its end
            val isMaxDuration = if (isPlayingDurationNow) {
                // Example: a total of 180000 ms and a position of 179200 ms leave a gap of 800,
                // which is at most 1000, so the track is finished. At 178500 ms the gap is 1500
                // and it is not.
                totalDuration.second - currentTrackPlaybackTime <= 1000
            } else {
                false
            }
            // A finished track is saved at position 0, so it starts from the beginning next time.
            // complete, once true, stays true.
            localSource.updateAudioTrack(
                audioTrack.copy(
                    totalDuration = trackTotalDuration,
                    currentPlaybackTime = if (isMaxDuration) 0 else currentTrackPlaybackTime,
                    complete = audioTrack.complete || isMaxDuration,
                )
            )
            if (!isMaxDuration) {
                canNext = true
            } else if (canNext) {
                canNext = false
                listSource.next(true)
            }
        }.launchIn(applicationScope + dispatcher)
    }

    private fun initPlaybackTotalDuration() {
        // Saves the duration as soon as the player reports it, even before any position arrives.
        // Empty URLs and tracks not found locally are skipped.
        happyPlayer.playbackTotalDuration.distinctUntilChanged().onEach {
            val trackUrl = it.first
            if (trackUrl.isEmpty()) return@onEach
            val currentPlayingDuration = it.second
            val audioTrack = localSource.getAudioTrack(trackUrl) ?: return@onEach
            localSource.updateAudioTrack(audioTrack.copy(totalDuration = currentPlayingDuration))
        }.launchIn(applicationScope + dispatcher)
    }

    private fun initPlayerRunning() {
        // the value it holds as tracking starts is no stop: cleared late, it emptied the list just loaded
        happyPlayer.isPlayerRunning.drop(1).onEach {
            if (it) return@onEach
            // Only a false value reaches here. The URLs, the track list and the current track are
            // all cleared.
            listSource.setUrls(emptyList())
            listSource.updateTracks(emptyList())
            listSource.initTrack("")
        }.launchIn(applicationScope + dispatcher)
    }

    private fun initSelectTrack() {
        // Emissions are compared by URL, so the same track re-emitted with other fields changed is
        // not loaded into the player again.
        listSource.selectTrack.distinctUntilChanged { old: AudioTrack?, new: AudioTrack? ->
            old?.url == new?.url
        }.onEach { audioTrack ->
            audioTrack ?: return@onEach
            happyPlayer.loadTrack(audioTrack)
        }.launchIn(applicationScope + dispatcher)
    }

    private fun initTrackUrls() {
        // transformLatest cancels the previous getAudioTracks collection when new URLs arrive, so
        // only tracks for the latest list reach updateTracks.
        listSource.trackUrls.transformLatest {
            emitAll(localSource.getAudioTracks(it))
        }.onEach {
            listSource.updateTracks(it)
        }.launchIn(applicationScope + dispatcher)
    }

    /**
     * Each call launches its collectors and returns at once. Calling initTracking again would
     * start a second set of collectors.
     */
    override fun initTracking() {
        initDataStore()
        initPlayerRunning()
        initPlaybackTotalDuration()
        initPlaybackPositionFlow()
        initTrackUrls()
        initSelectTrack()
    }
}
