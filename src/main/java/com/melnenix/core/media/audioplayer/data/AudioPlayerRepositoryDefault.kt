/*
 * Provides the audio player repository by joining a track list source, a local track store, the
 * player, a settings store and an in-memory source, and forwards most calls directly to one of
 * them. Speed is read from the player, starting from the saved speed, and each speed it reports is
 * written back to the settings store. getTrackList saves the given tracks first, then emits a flag
 * that tells whether the live track list holds the same URLs, paired with the matching tracks.
 */
package com.melnenix.core.media.audioplayer.data

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import com.melnenix.core.media.audioplayer.domain.model.TrackPosition
import com.melnenix.core.media.audioplayer.domain.source.AudioPlayerDataStore
import com.melnenix.core.media.audioplayer.domain.source.AudioPlayerMemorySource
import com.melnenix.core.media.audioplayer.domain.source.AudioTrackListSource
import com.melnenix.core.media.audioplayer.domain.source.AudioTrackLocalSource
import com.melnenix.core.media.audioplayer.domain.source.HappyPlayer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import org.koin.core.annotation.Single

@Single
class AudioPlayerRepositoryDefault(
    private val audioTrackListSource: AudioTrackListSource,
    internal val audioTrackLocalSource: AudioTrackLocalSource,
    internal val happyPlayer: HappyPlayer,
    internal val dataStore: AudioPlayerDataStore,
    private val audioPlayerMemorySource: AudioPlayerMemorySource,
) : AudioPlayerRepository {
    val trackList: Flow<List<AudioTrack>> get() = audioTrackListSource.trackList

    /**
     * Each distinct saved speed cancels the previous player speed flow and starts a new one seeded
     * with that speed. Every speed the player emits is saved again, so the settings store follows
     * what the player reports.
     */
    override val currentSpeed: Flow<Float>
        get() =
            dataStore.speed.distinctUntilChanged().flatMapLatest { savedSpeed ->
                happyPlayer.getSpeedFlow(savedSpeed).onEach { currentSpeed ->
                    dataStore.setPlayerSpeed(currentSpeed)
                }
            }

    override suspend fun getTrackList(tracks: List<AudioTrack>): Flow<Pair<Boolean, List<AudioTrack>>> {
        // The URLs are taken before saving, so the comparison below uses the caller's list and not
        // what the store returns.
        val inputUrl = tracks.map { it.url }
        //Ensure tracks exist on Audio Track Local Source
        audioTrackLocalSource.saveAudioTrack(tracks)
        // The live list is turned into its URL list and de-duplicated, so the branch is chosen
        // again only when those URLs change; transformLatest drops the old branch when that
        // happens.
        return trackList.map { tracks -> tracks.map { it.url } }.distinctUntilChanged()
            .transformLatest {
                // Order is ignored: input [a, b] against live [b, a] matches and emits true with
                // the live list, while live [a] fails the size check and emits false with the
                // stored tracks for [a, b]. Repeated URLs are not counted, so input [a, a, b] also
                // matches live [a, b, b].
                emitAll(
                    if (inputUrl.containsAll(it) && (inputUrl.size == this@transformLatest.run { it.size })) {
                        //Current list content match the same list of the process, keep listening to current track list
                        trackList.map {
                            true to it
                        }
                    } else {
                        audioTrackLocalSource.getAudioTracks(inputUrl).map {
                            false to it
                        }
                    }
                )
            }
    }


    override val currentTrack: Flow<AudioTrack?>
        get() = audioTrackListSource.selectTrack

    override suspend fun initTrack(url: String) = audioTrackListSource.initTrack(url)
    override val trackPosition: Flow<TrackPosition>
        get() = audioTrackListSource.trackPosition
    override val isReversed: StateFlow<Boolean?>
        get() = audioTrackListSource.isReversed

    /**
     * The player's flow emits pairs, and only the second value, the playing state, is kept.
     */
    override val isPlaying: Flow<Boolean> get() = happyPlayer.isPlayingFlow.map { (_, isPlaying) -> isPlaying }
    override suspend fun play() = happyPlayer.play()
    override suspend fun pause() = happyPlayer.pause()

    /**
     * After the URI is stored, the track is read back so the player gets the saved copy. If the
     * lookup returns null, the given track is loaded instead.
     */
    suspend fun updateTrackUri(track: AudioTrack) {
        audioTrackLocalSource.updateTrackUri(track)
        val savedTrack = audioTrackLocalSource.getAudioTrack(track.url)
        happyPlayer.loadTrack(savedTrack ?: track)
    }

    /**
     * Only stores the new URI and does not reload the player, unlike updateTrackUri.
     */
    override suspend fun singleUpdateTrackUri(track: AudioTrack) {
        audioTrackLocalSource.updateTrackUri(track)
    }

    override suspend fun setSpeed(speed: Float) = happyPlayer.setSpeed(speed)

    override val isLooping: Flow<Boolean> get() = dataStore.isLooping
    override suspend fun setLooping(isLooping: Boolean) = dataStore.setIsLooping(isLooping)

    override val isAutoPlaying: Flow<Boolean> get() = dataStore.isAutoPlaying
    override suspend fun setAutoPlaying(isAutoPlaying: Boolean) =
        dataStore.setIsAutoPlaying(isAutoPlaying)

    override suspend fun next() = audioTrackListSource.next(false)
    override suspend fun previous() = audioTrackListSource.previous(false)
    override suspend fun reverse() = audioTrackListSource.reverse()

    override suspend fun setReverse(isReverse: Boolean) = audioTrackListSource.setReverse(isReverse)
    /**
     * Tracks are saved before their URLs go to the list source, so the store holds them before the
     * list source gets those URLs.
     */
    override suspend fun loadTracks(tracks: List<AudioTrack>) {
        audioTrackLocalSource.saveAudioTrack(tracks)
        audioTrackListSource.setUrls(tracks.map { it.url })
    }

    override suspend fun seekTo(positionMs: Long) = happyPlayer.seekTo(positionMs)

    override suspend fun runPlayer(run: Boolean) = happyPlayer.runPlayer(run)

    override val isPlayerRunning: Flow<Boolean?> get() = happyPlayer.isPlayerRunning

    override val isPlayerExpanded: Flow<Boolean> get() = audioPlayerMemorySource.isPlayerExpanded()
    override suspend fun setIsPlayerExpanded(value: Boolean) =
        audioPlayerMemorySource.setIsPlayerExpanded(value)

    override val isPodcastScreen: Flow<Boolean> get() = audioPlayerMemorySource.isPodcastScreen()
    override suspend fun setIsPodcastScreen(value: Boolean) =
        audioPlayerMemorySource.setIsPodcastScreen(value)
}
