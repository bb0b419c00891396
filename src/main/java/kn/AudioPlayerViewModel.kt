/*
 * Mirrors the repository's and use cases' player flows into one `PlayerState` and turns
 * `PlayerAction` values into repository or use-case calls. Nothing is collected until
 * `startObserving` runs; each collector it starts copies one source into the shared `state`.
 * `dispatch` first looks the action up in the `actions` table of no-argument functions and only
 * then falls back to a `when` for actions that carry data or send events. One-shot events travel
 * through an unbuffered channel exposed as `eventFlow`. Every coroutine runs in the injected
 * `scope` when one is given, otherwise in `viewModelScope`, on `dispatcher`.
 */
package kn

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player.speed.PlaybackSpeed
import com.melnenix.core.media.audioplayer.domain.AudioPlayerUseCases
import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import kotlin.reflect.KFunction0
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * When `scope` is null, `viewModelScope` is used, so the coroutines end when the view model is
 * cleared.
 */
class AudioPlayerViewModel(
    private val repository: AudioPlayerRepository,
    private val audioPlayerUseCases: AudioPlayerUseCases,
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope? = null,
) : ViewModel() {

    /**
     * Each collector changes only its own field through `update`, so concurrent collectors on
     * `dispatcher` do not overwrite each other's fields.
     */
    private val state = MutableStateFlow(PlayerState())
    val uiState: StateFlow<PlayerState> = state.asStateFlow()

    /**
     * Holds the last `SeekTo` value and is read only by `seekAndPlay`, so `SeekAndPlay` before any
     * `SeekTo` seeks to 0.
     */
    private val seekPosition = MutableStateFlow(0)
    /**
     * Holds urls of tracks already announced and only grows.
     */
    private val trackHistory = mutableListOf<String>()

    /**
     * A default `Channel()` has no buffer, so each `send` suspends its coroutine until a collector
     * of `eventFlow` receives it. `receiveAsFlow` hands each event to just one collector.
     */
    private val events = Channel<ReaderEvent>()
    val eventFlow = events.receiveAsFlow()

    private fun getScope() = scope ?: viewModelScope

    /**
     * Each call launches its own coroutine, so this order is only the order of launch.
     */
    fun startObserving() {
        observeTrackHistory()
        observeCurrentTrack()
        observeRunning()
        observeExpanded()
        observePlaying()
        observePlayerSpeed()
        observePodcastScreen()
        observeLooping()
        observePosition()
    }


    private fun observeCurrentTrack() {
        repository.currentTrack.onEach { track ->
            state.update { it.copy(trackItem = track?.toTrackItem()) }
        }.launchIn(getScope() + dispatcher)
    }

    // Sends a TrackStarted event the first time each track id is seen.
    private fun observeTrackHistory() {
        // Comparing by url alone ignores re-emissions of the same track whose other fields
        // changed.
        repository.currentTrack
            .distinctUntilChanged { old, new -> old?.url == new?.url }
            .onEach { track ->
                val trackId = track?.url ?: return@onEach

                // A sequence A, B, A passes the url filter three times, but only the first A and B
                // send an event because A is already in the history.
                if (!trackHistory.contains(trackId)) {
                    trackHistory.add(trackId)
                    // Until this event is received, later track changes wait in this collector.
                    events.send(
                        ReaderEvent.TrackStarted(trackId)
                    )
                }
            }
            .launchIn(getScope() + dispatcher)
    }

    private fun observePlayerSpeed() {
        audioPlayerUseCases.getPlayerSpeed().onEach { speed ->
            state.update { state ->
                state.copy(speed = speed)
            }
        }.launchIn(getScope() + dispatcher)
    }

    private fun observeLooping() {
        repository.isLooping.onEach { isLooping ->
            state.update { state ->
                state.copy(looping = isLooping)
            }
        }.launchIn(getScope() + dispatcher)
    }

    private fun observeExpanded() {
        repository.isPlayerExpanded.distinctUntilChanged().onEach { isExpanded ->
            state.update { state ->
                state.copy(expanded = isExpanded)
            }
        }.launchIn(getScope() + dispatcher)
    }

    private fun observeRunning() {
        // `combine` emits only after both flows have emitted once. For example, a running player
        // with a null track gives `running = false`.
        combine(
            repository.isPlayerRunning.distinctUntilChanged(),
            repository.currentTrack
        ) { isPlayerRunning, currentTrack ->
            state.update { state ->
                state.copy(
                    running = isPlayerRunning == true && currentTrack != null
                )
            }
        }.launchIn(getScope() + dispatcher)
    }

    private fun observePlaying() {
        repository.isPlaying.onEach { isPlaying ->
            state.update { state ->
                state.copy(playing = isPlaying)
            }
        }.launchIn(getScope() + dispatcher)
    }

    private fun observePodcastScreen() {
        repository.isPodcastScreen.onEach { isPlaying ->
            state.update { state ->
                state.copy(podcastScreen = isPlaying)
            }
        }.launchIn(getScope() + dispatcher)
    }

    private fun observePosition() {
        repository.trackPosition.onEach { position ->
            state.update { state ->
                state.copy(position = position)
            }
        }.launchIn(getScope() + dispatcher)
    }

    /**
     * Actions in `actions` return here at once, so the `when` below never sees them.
     */
    fun dispatch(action: PlayerAction) {
        val command = actions[action]

        if (command != null) {
            command.invoke()
            return
        }

        // Any action found neither in the table nor in these branches is ignored.
        when (action) {

            is PlayerAction.SeekTo -> {
                updateSeekPosition(action.position)
            }

            PlayerAction.CycleSpeed -> {
                cycleSpeed()
            }

            PlayerAction.SecondTrackEvent -> sendSecondTrackEvent()
            PlayerAction.FirstTrackEvent -> sendFirstTrackEvent()
            PlayerAction.SeekAndPlay -> seekAndPlay()
            is PlayerAction.ScreenVisibility -> {
                setPodcastScreen(action.visible)
            }

            else -> Unit
        }
    }

    private fun closePlayer() {
        getScope().launch(dispatcher) {
            closeAndNotify()
        }
    }

    /**
     * The player is collapsed and closed before `Closed` is sent, so a receiver sees it only after
     * both calls return.
     */
    suspend fun closeAndNotify() {
        repository.setIsPlayerExpanded(false)
        audioPlayerUseCases.closeAudioPlayer()
        // send suspends on this unbuffered channel until a collector of eventFlow takes Closed.
        events.send(ReaderEvent.Closed)
    }

    private fun expandPlayer() {
        getScope().launch(dispatcher) {
            // The toggle reads `expanded` when the coroutine runs, so two quick taps can both read
            // the same value.
            repository.setIsPlayerExpanded(!uiState.value.expanded)
        }
    }

    private fun forward() {
        getScope().launch(dispatcher) {
            audioPlayerUseCases.forwardCurrentTrack()
        }
    }

    private fun rewind() {
        getScope().launch(dispatcher) {
            audioPlayerUseCases.rewindCurrentTrack()
        }
    }

    private fun reverse() {
        getScope().launch(dispatcher) {
            repository.reverse()
        }
    }

    private fun nextTrack() {
        getScope().launch(dispatcher) {
            repository.next()
        }
    }

    private fun previousTrack() {
        getScope().launch(dispatcher) {
            repository.previous()
        }
    }

    private fun pauseTrack() {
        getScope().launch(dispatcher) {
            repository.pause()
        }
    }

    private fun playTrack() {
        getScope().launch(dispatcher) {
            repository.play()
        }
    }

    private fun updateSeekPosition(updatePosition: Int) {
        // It only stores the value; playback does not move until `SeekAndPlay`.
        seekPosition.update { updatePosition }
    }

    private fun setPodcastScreen(visible: Boolean) {
        (scope ?: viewModelScope).launch(dispatcher) {
            repository.setIsPodcastScreen(visible)
        }
    }

    private fun cycleSpeed() {
        getScope().launch(dispatcher) {
            // Steps 1 → 1.5 → 2 → 1, starting from the speed last copied into `uiState` by
            // `observePlayerSpeed`.
            when (uiState.value.speed) {
                PlaybackSpeed.SPEED_1 -> audioPlayerUseCases.setSpeedAudioPlayer(PlaybackSpeed.SPEED_1_5)
                PlaybackSpeed.SPEED_1_5 -> audioPlayerUseCases.setSpeedAudioPlayer(PlaybackSpeed.SPEED_2)
                PlaybackSpeed.SPEED_2 -> audioPlayerUseCases.setSpeedAudioPlayer(PlaybackSpeed.SPEED_1)
            }
        }
    }

    private fun playPauseTrack() {
        // The choice uses the `playing` flag at dispatch time, before the launched call changes
        // anything.
        if (state.value.playing) {
            pauseTrack()
        } else {
            playTrack()
        }
    }

    private fun seekAndPlay() {
        getScope().launch(dispatcher) {
            // Seeking finishes before `play` is called because both run in order in one coroutine.
            audioPlayerUseCases.seekToCurrentTrack(seekPosition.value)
            repository.play()
        }
    }

    private fun sendFirstTrackEvent() {
        getScope().launch(dispatcher) {
            // The id is only checked; the event is sent only while a track is loaded.
            state.value.trackItem?.id ?: return@launch
            events.send(ReaderEvent.FirstTrack)
        }
    }

    private fun sendSecondTrackEvent() {
        getScope().launch(dispatcher) {
            state.value.trackItem?.id ?: return@launch
            events.send(ReaderEvent.SecondTrack)
        }
    }

    /**
     * Bound references to the no-argument handlers, looked up by `dispatch` with the action object
     * as the key. Being declared last, it is built after the other fields.
     */
    private val actions: Map<PlayerAction, KFunction0<Unit>> = mapOf(
        PlayerAction.ClosePlayer to ::closePlayer,
        PlayerAction.ExpandPlayer to ::expandPlayer,
        PlayerAction.PlayAction to ::playPauseTrack,
        PlayerAction.PlayTrack to ::playTrack,
        PlayerAction.PauseTrack to ::pauseTrack,
        PlayerAction.NextTrack to ::nextTrack,
        PlayerAction.PreviousTrack to ::previousTrack,
        PlayerAction.Forward to ::forward,
        PlayerAction.Rewind to ::rewind,
        PlayerAction.Reverse to ::reverse,
    )

}
