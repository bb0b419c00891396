/*
 * Wraps a media3 Player behind the HappyPlayer interface, turning player callbacks into flows
 * keyed by the current item's URI and running its player calls on the injected dispatcher. Each
 * flow property builds a new callbackFlow on every access; that flow registers a listener and
 * removes it when the collector stops. Commands such as loadTrack, play, pause, seekTo and
 * setSpeed switch to the same dispatcher. loadTrack calls seekTo and play itself, so loading a
 * track both positions it and starts it. Apart from the player, the only shared state is the
 * running flag written by runPlayer.
 */
package com.melnenix.core.media.audioplayer.presentation.player

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.melnenix.core.media.audioplayer.domain.source.HappyPlayer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.update
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

@Single
class HappyPlayerDefault(
    @Named("audio_player_exoplayer")
    val player: Player,
    @Named("mainDispatcher")
    val dispatcher: CoroutineDispatcher
) : HappyPlayer {

    /**
     * Backing state for isPlayerRunning; only runPlayer writes it, and it starts as false.
     */
    private val _isPlayerRunning = MutableStateFlow(false)
    override val isPlayerRunning: StateFlow<Boolean> = _isPlayerRunning.asStateFlow()


    /**
     * Emits (uri, playing) pairs; the first pair reflects playWhenReady at collection time, and
     * nothing is sent while the current item has no URI.
     */
    override val isPlayingFlow: Flow<Pair<String, Boolean>>
        get() = callbackFlow {

            getUri()?.let {
                val initialPlaying = withContext(dispatcher) { player.playWhenReady }
                trySend(it to initialPlaying)
            }

            val listener = PlayingListener(this)
            withContext(dispatcher) { player.addListener(listener) }
            awaitClose { runBlocking(dispatcher) { player.removeListener(listener) } }
        }

    /**
     * Polls the position every 500 ms, but only while the player reports isPlaying; the polling
     * loop exits when playback stops, and the listener restarts it when playback resumes.
     */
    override val playbackPositionFlow: Flow<Pair<String, Long>>
        get() = callbackFlow {
            suspend fun isPlayingCheck(): Boolean = withContext(dispatcher) { player.isPlaying }

            suspend fun currentPositionFlow() {
                // Rechecks isPlaying on each pass, so pausing ends this coroutine instead of
                // leaving it looping.
                while (isActive && isPlayingCheck()) {
                    getUri()?.let {
                        val pos = withContext(dispatcher) { player.currentPosition }
                        trySend(it to pos)
                    }
                    delay(500)
                }
            }

            val listener = object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    if (isPlaying) {
                        // Each transition to playing starts a fresh polling coroutine inside the
                        // flow's scope.
                        launch { currentPositionFlow() }
                    }
                }
            }

            // The listener is registered and isPlaying is read in one dispatcher block; if the
            // player is already playing, no onIsPlayingChanged(true) will arrive, so the loop is
            // started here.
            val playingNow = withContext(dispatcher) {
                player.addListener(listener)
                player.isPlaying
            }
            if (playingNow) launch { currentPositionFlow() }
            awaitClose { runBlocking(dispatcher) { player.removeListener(listener) } }
        }

    override val playbackTotalDuration: Flow<Pair<String, Long>>
        get() = callbackFlow {
            // Emits durations only after a READY state; DurationListener applies the delay and the
            // checks.
            val listener = DurationListener(this)
            withContext(dispatcher) { player.addListener(listener) }
            awaitClose { runBlocking(dispatcher) { player.removeListener(listener) } }
        }

    /**
     * Sends the player's current speed first, then applies currentSpeed if it differs. For
     * example, with the player at 1.0 and currentSpeed 1.5, collectors get 1.0, then 1.5 once the
     * player reports the change to the listener.
     */
    override fun getSpeedFlow(currentSpeed: Float): Flow<Float> {
        return callbackFlow {
            val listener = PlaybackParametersListener(this)
            withContext(dispatcher) {
                player.addListener(listener)
                val initialSpeed = player.playbackParameters.speed
                trySend(initialSpeed)
                if (initialSpeed != currentSpeed) player.setPlaybackSpeed(currentSpeed)
            }
            awaitClose { runBlocking(dispatcher) { player.removeListener(listener) } }
        }
    }

    override suspend fun loadTrack(track: AudioTrack) {
        withContext(dispatcher) {
            // Stops the previous item before replacing it.
            player.stop()
            val metadata = MediaMetadata.Builder().apply {
                setTitle(track.title)
                setArtist(track.description)
                track.imageUrl?.let { setArtworkUri(Uri.parse(it)) }
            }.build()

            // Uses the stored local uri only when the track is stored and that uri is non-empty;
            // otherwise it streams from url.
            val stream = if (track.stored && track.uri.isNotEmpty()) {
                track.uri
            } else {
                track.url
            }

            val actualTrack = MediaItem.Builder()
                .setUri(stream)
                .setMediaMetadata(metadata)
                .build()

            // The item is queued once, so mediaItemCount is 1 here and the seek below is not
            // skipped.
            player.setMediaItems(listOf(actualTrack))
            player.prepare()
            // Resumes from the track's saved time; seekTo and play switch to the same dispatcher
            // from inside this block.
            seekTo(track.currentPlaybackTime)
            play()
        }
    }

    override suspend fun pause() {
        // Only clears playWhenReady, so the item and position are kept.
        withContext(dispatcher) { player.playWhenReady = false }
    }

    override suspend fun play() {
        withContext(dispatcher) {
            // After stop() the player is idle, so it must be prepared again before playback can
            // resume.
            if (player.playbackState == Player.STATE_IDLE) player.prepare()
            player.playWhenReady = true
        }
    }

    /**
     * Records the flag first; turning it off also pauses and stops, so a later play() prepares
     * again through the idle check.
     */
    override suspend fun runPlayer(active: Boolean) {
        withContext(dispatcher) {
            _isPlayerRunning.update { active }
            if (!active) {
                pause()
                player.stop()
            }
        }
    }

    override suspend fun seekTo(position: Long) {
        withContext(dispatcher) {
            // Seeks are ignored when no item is loaded.
            if (player.mediaItemCount > 0) player.seekTo(position)
        }
    }

    override suspend fun setSpeed(speed: Float) {
        withContext(dispatcher) {
            // Zero and negative speeds are ignored.
            if (speed > 0) player.setPlaybackSpeed(speed)
        }
    }

    /// Helper Functions
    /**
     * This function is used to be sure that we are getting
     * the correct data from the player when we need it:
     * the player's current title has to match the title
     * of the current media item
     */
    internal suspend fun correctMediaItem() = getTitle() == getMediaItemTitle()

    /**
     * A missing item or title becomes the string "null" via toString on a nullable value, so two
     * missing titles compare equal in correctMediaItem.
     */
    private suspend fun getMediaItemTitle(): String {
        return withContext(dispatcher) { player.currentMediaItem?.mediaMetadata?.title.toString() }
    }

    private suspend fun getTitle(): String {
        return withContext(dispatcher) { player.mediaMetadata.title.toString() }
    }

    /**
     * Returns null when there is no current item or it has no local configuration; the flows use
     * this value as their key and skip emitting when it is null.
     */
    internal suspend fun getUri(): String? {
        return withContext(dispatcher) { player.currentMediaItem?.localConfiguration?.uri?.toString() }
    }


    /// Private Classes

    /**
     * This inner class is used to retrieve data about when we are playing something or not in
     * the player.
     */
    private inner class PlayingListener(val producerScope: ProducerScope<Pair<String, Boolean>>) :
        Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            // each change is sent from the player's thread, in the order the player made them
            if (producerScope.isActive) producerScope.launch(dispatcher) {
                getUri()?.let { producerScope.trySend(it to playWhenReady) }
            }
        }

        /**
         * Buffering counts as playing, and READY counts as playing only if isPlaying is true; idle
         * and ended states send false.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            producerScope.launch(dispatcher) {
                val actualPlaying =
                    playbackState == Player.STATE_BUFFERING || (playbackState == Player.STATE_READY && withContext(
                        dispatcher
                    ) { player.isPlaying })
                getUri()?.let { producerScope.trySend(it to actualPlaying) }
            }
        }
    }

    /**
     * This inner class is used to retrieve the current track duration
     * We wait 2 seconds and only send the duration when the
     * current media item is the correct one
     */
    private inner class DurationListener(val producerScope: ProducerScope<Pair<String, Long>>) :
        Player.Listener {
        /**
         * For example, on READY at time t, the duration is read at t plus 2 s and sent only if the
         * titles still match and the value is positive.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                producerScope.launch {
                    delay(2000)
                    if (correctMediaItem()) {
                        val actualDuration = withContext(dispatcher) { player.duration }
                        if (actualDuration > 0) getUri()?.let {
                            producerScope.trySend(
                                it to actualDuration
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * This inner class is used to retrieve the current speed of the player
     */
    private class PlaybackParametersListener(val producerScope: ProducerScope<Float>) :
        Player.Listener {
        /**
         * Forwards every speed change as it arrives; being a plain nested class, it holds no
         * reference to the player.
         */
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            super.onPlaybackParametersChanged(playbackParameters)
            val newSpeed = playbackParameters.speed
            producerScope.trySend(newSpeed)
        }
    }
}
