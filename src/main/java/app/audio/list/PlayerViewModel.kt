/*
 * Keeps a playback menu state built from an audio player repository's flows and turns user actions
 * into repository or use-case calls. observePlayer collects the running, expanded, reverse,
 * auto-play, looping and speed flows into mutableState, and onAction sends each PlayerAction to a
 * private handler. UpdateTracks stores the track list and then starts a combined collector that
 * rebuilds the queue and current track. One-off effects go out through a shared flow with no
 * replay. All work runs in viewModelScope on the injected dispatcher.
 */
package app.audio.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.audio.convert.AudioConverter
import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import com.melnenix.core.media.audioplayer.api.usecases.GetPlayerSpeed
import com.melnenix.core.media.audioplayer.api.usecases.PauseAudioPlayer
import com.melnenix.core.media.audioplayer.api.usecases.InitializeAudioPlayer
import com.melnenix.core.media.audioplayer.api.usecases.SetSpeedAudioPlayer
import app.audio.list.model.AudioItem
import app.util6.ListUtils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class PlayerViewModel(
    private val repository: AudioPlayerRepository,
    private val initializeAudioPlayer: InitializeAudioPlayer,
    private val pauseAudioPlayer: PauseAudioPlayer,
    private val getPlayerSpeed: GetPlayerSpeed,
    private val setSpeedAudioPlayer: SetSpeedAudioPlayer,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Holds the collector started by updateTrackList, so a later call can cancel it before
     * starting a new one.
     */
    private var currentJob: Job? = null
    /**
     * Every write goes through update, which retries its lambda on a concurrent change, so
     * coroutines on the dispatcher don't overwrite each other's fields.
     */
    private val mutableState = MutableStateFlow(PlaybackMenuState())
    val state = mutableState.asStateFlow()


    /**
     * No replay and no buffer: an effect emitted while nothing collects uiState is dropped.
     */
    private val actionEvents = MutableSharedFlow<PlayerEffect>()
    val uiState: SharedFlow<PlayerEffect> = actionEvents.asSharedFlow()

    /**
     * When stopped, only the local flag flips, and sendSpeedChange later passes it to the
     * repository. When running, the repository reverses, and the state follows through the
     * isReversed collector in observePlayer.
     */
    private fun toggleReverse() {
        if(!state.value.isRunning) mutableState.update {
            it.copy(
                isReversed = !it.isReversed
            )
        }
        else viewModelScope.launch(dispatcher){
            repository.reverse()
        }
    }

    private fun sendPlayerEvent() {
        viewModelScope.launch(dispatcher) {
            // Emits only if there is a current track and its document has a url; otherwise nothing
            // is sent.
            state.value.currentTrack?.let { track -> track.document?.url?.let{actionEvents.emit(PlayerEffect.PlayerClicked(track))} }
        }
    }

    private fun sendTrackSelectedEvent() {
        viewModelScope.launch(dispatcher) {
            // Same guard as sendPlayerEvent, but emits TrackSelected.
            state.value.currentTrack?.let { track -> track.document?.url?.let{actionEvents.emit(PlayerEffect.TrackSelected(track))} }
        }
    }

    /**
     * Flips isSelected on every item with this id; an unknown id leaves all items as they were.
     */
    private fun toggleTrackSelection(trackId: String) {
        mutableState.update {
            it.copy(
                queue = it.queue.map { item ->
                    if (item.id == trackId) item.copy(isSelected = !item.isSelected) else item
                }
            )
        }
    }

    private fun updateTrackList(tracks: List<AudioItem>){
        viewModelScope.launch(dispatcher){
            val tracks = tracks.map { AudioConverter.toTrack(it) }
                // Each value carries a loading flag in first and loaded tracks in second, as read
                // in the combine below.
                val second = repository.getTrackList(tracks)

                    // Cancelling first keeps only one collector writing queue and currentTrack.
                    currentJob?.cancel()
                    // Rebuilds the queue and current track whenever the track list, the loaded tracks,
                    // the playing track or the playing state change.
                    currentJob = combine(
                                state.distinctUntilChanged{a,b -> a.trackList == b.trackList},
                                second, repository.currentTrack,
                                repository.isPlaying.distinctUntilChanged().onStart{ emit(false) }
                            ) { state, second ,
                                                            currentTrack, isPlaying ->
                                mutableState.update {
                                    // The current track is kept while its url matches the player's
                                    // track; otherwise it is looked up in trackList by url.
                                    // Example: the current url is a and the player moves to b, so
                                    // the item with url b is chosen, or null if none has it.
                                    val newTrack = if(it.currentTrack?.document?.url != currentTrack?.url)
                                        it.trackList.firstOrNull{it.document?.url == currentTrack?.url} else it.currentTrack

                                    // Null when no item matched or the player has no current
                                    // track.
                                    val trackToUpdate = newTrack?.let { track ->
                                        currentTrack?.let { AudioConverter.toItem(it, track) }?.copy(
                                            isActive = isPlaying
                                        )
                                    }

                                val items = AudioConverter.mergeTracks(second.second, it.trackList)

                                // Selection is carried over by position, not by id: old queue [A
                                // selected, B] and new order [B, A] gives B selected. A missing
                                // item at that index means not selected.
                                val sortedList = items.mapIndexed { idx, track ->
                                    val isActive = currentTrack?.url == track.document?.url && isPlaying
                                    val item = ListUtils.itemAt(it.queue, idx)

                                    track.copy(
                                        isSelected = item?.isSelected ?: false,
                                        isActive =  isActive
                                    )
                                }

                                it.copy(
                                    queue = sortedList,
                                    currentTrack = trackToUpdate,
                                    isLoading = second.first
                                )
                            }
                        }.launchIn(viewModelScope + dispatcher)

        }
    }

     private fun searchTracks(searchQuery: String){
        viewModelScope.launch(dispatcher){
            // The current queue, converted back to tracks, is handed to the initializer together
            // with the query.
            val queue = state.value.queue.map { AudioConverter.toTrack(it) }
            initializeAudioPlayer(queue, searchQuery)
        }
    }

    private fun sendSpeedChange(speed: String){
        viewModelScope.launch(dispatcher) {
            // The reversed flag is pushed to the repository before the effect, so the speed change
            // sees it.
            val state = mutableState.value
            repository.setReverse(state.isReversed)
            actionEvents.emit(PlayerEffect.SpeedChanged(state.queue,speed))
        }
    }

    private fun pauseAudio(){
        viewModelScope.launch(dispatcher) {
            pauseAudioPlayer()
        }
    }

    private fun updateTracks(tracks: List<AudioItem>){
        mutableState.update {
            it.copy(
                trackList = tracks
            )
        }
       updateTrackList(tracks)
    }

    private fun updateTrack(item: AudioItem, url: String, selected: Boolean){
        viewModelScope.launch(dispatcher) {
            // Only the uri and the stored flag differ from the item's own converted track.
            val newTrack = AudioConverter.toTrack(item).copy(
                uri = url,
                stored = selected
            )
            repository.singleUpdateTrackUri(newTrack)
        }
    }

    /**
     * Each call launches another full set of collectors, so it is meant to be called once.
     */
    fun observePlayer() {
        combine(
            repository.isPlayerRunning.distinctUntilChanged(),
            repository.currentTrack
        ) { running, track ->
            mutableState.update {
                // A null running value counts as not running, and a running player without a
                // current track counts as stopped.
                it.copy(isRunning = running == true && track != null)
            }
        }.launchIn(viewModelScope + dispatcher)

        repository.isPlayerExpanded.distinctUntilChanged().onEach { isExpanded ->
            mutableState.update { it.copy(isExpanded = isExpanded) }
        }.launchIn(viewModelScope + dispatcher)

        repository.isReversed.onEach { isReversed ->
            mutableState.update {
                it.copy(
                    isReversed = if (it.isRunning) isReversed == true else it.isReversed
                )
            }
        }.launchIn(viewModelScope + dispatcher)

        repository.isAutoPlaying.onEach { isAutoPlaying ->
            mutableState.update { it.copy(isAutoPlaying = isAutoPlaying) }
        }.launchIn(viewModelScope + dispatcher)

        repository.isLooping.onEach { isLooping ->
            mutableState.update { it.copy(isLooping = isLooping) }
        }.launchIn(viewModelScope + dispatcher)

        // The new speed is copied into every list item and the current track, so all of them show
        // the same speed.
        getPlayerSpeed().distinctUntilChanged().onEach { speed ->
            mutableState.update { old ->
                val currentTrack = old.currentTrack?.copy(playbackSpeed = speed)
                val trackList = old.trackList.map { it.copy(playbackSpeed = speed) }
                val queue = old.queue.map { it.copy(playbackSpeed = speed) }
                old.copy(
                    trackList = trackList,
                    queue = queue,
                    currentTrack = currentTrack,
                    playbackSpeed = speed
                )
            }
        }.launchIn(viewModelScope + dispatcher)
    }

    fun onAction(action: PlayerAction) {
        when(action) {
            is PlayerAction.UpdateTracks -> updateTracks(action.tracks)
            is PlayerAction.UpdateTrack -> updateTrack(action.item, action.url, action.selected)
            PlayerAction.PauseAudio -> pauseAudio()
            PlayerAction.SendTrackSelectedEvent -> sendTrackSelectedEvent()
            PlayerAction.SendPlayerEvent -> sendPlayerEvent()
            // The toggle reads the flag that observePlayer mirrors, so it is current only after
            // observePlayer has run.
            PlayerAction.ToggleAutoPlaying -> viewModelScope.launch(dispatcher) {
                repository.setAutoPlaying(!state.value.isAutoPlaying)
            }
            PlayerAction.ToggleLooping -> viewModelScope.launch(dispatcher) {
                repository.setLooping(!state.value.isLooping)
            }
            PlayerAction.ToggleReverse -> toggleReverse()
            is PlayerAction.SearchTracks -> searchTracks(action.query)
            is PlayerAction.SendSpeedChange -> sendSpeedChange(action.speed)
            is PlayerAction.SetSpeed -> {
                viewModelScope.launch(dispatcher) {
                    // Nothing is written to the state here; the new speed comes back through the
                    // getPlayerSpeed collector.
                    setSpeedAudioPlayer(action.speed)
                }
            }
            is PlayerAction.ToggleTrackSelection -> toggleTrackSelection(action.id)
        }
    }
}
