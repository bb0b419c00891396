package app.profile3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.locale.keys.MessageKey
import app.locale.keys.StringResources
import app.mycards.route.ScreenMyCards
import navigation.NavigationDestination
import app.profile.model.DashboardItemModel
import app.details.DetailsRouteRequest
import app.personalinfo.ReviewRouteRequest
import result.Result
import shortcut.Shortcut
import shortcuttype.ShortcutType
import shortcuts.ShortcutsManager
import app.ui.icons.IconResources
import app.ui.sections.toSection
import com.melnenix.features.profile.main.presentation.ProfileUseCases
import com.melnenix.maindata.features.profile.main.domain.usecase.GetDashboard
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes

/**
 * Holds the profile screen state and turns dashboard clicks into one-shot navigation events that
 * the collector of events receives.
 */
class ProfileViewModel(
    strings: StringResources,
    private val profileUseCases: ProfileUseCases,
    private val dispatcher: CoroutineDispatcher,
    private val applicationScope: CoroutineScope,
    savedStateHandle: SavedStateHandle,
    private val getDashboard: GetDashboard,
    private val shortcutsManager: ShortcutsManager,
) : BaseViewModel<ProfileState>(ProfileState(), strings) {

    /**
     * Read once at construction from saved arguments; when it is null, loadProfile only sets an
     * error and every dashboard item click is dropped.
     */
    val userId = savedStateHandle.get<String>("userId")

    /**
     * Default capacity is rendezvous, so each send suspends in its own launched coroutine until
     * the UI collects it; receiveAsFlow hands each event to just one collector.
     */
    private val eventChannel = Channel<NavigationEvent>()
    val events = eventChannel.receiveAsFlow()

    /**
     * Keeps the current profile observation so that calling loadProfile again cancels the old
     * collector before starting a new one, leaving one writer of profile updates.
     */
    private var profileJob: Job? = null

    private fun addPersonalShortcut(userId: String) {
        // The title comes from the strings held in state and fills both shortcut labels; the
        // shortcut opens the same cards destination as the PersonalCards dashboard item.
        val title = state.value.strings[MessageKey.PERSONAL_CARD]
        shortcutsManager.addShortCut(
            Shortcut(
                ShortcutType.CARD,
                title,
                title,
                IconResources.Card,
                ScreenMyCards(userId),
            )
        )
    }

    /**
     * Items with no dedicated route are sent as the whole model rather than a destination.
     */
    private fun emitSectionRequest(item: DashboardItemModel) {
        viewModelScope.launch {
            eventChannel.send(NavigationEvent.NavigateToSectionFake(item))
        }
    }

    private fun emitRouteRequest(route: NavigationDestination) {
        viewModelScope.launch {
            eventChannel.send(NavigationEvent.NavigateToSection(route))
        }
    }

    private fun emitRefresh() = viewModelScope.launch {
        eventChannel.send(NavigationEvent.NavigateUp)
    }

    fun loadProfile() {
        viewModelScope.launch {
            if (userId == null) {
                state.value = state.value.copy(
                    error = "ERROR",
                )
                return@launch
            }
            // Loading clears only when a non-null profile arrives or the fetch fails, so null
            // emissions leave it set.
            state.value = state.value.copy(
                isLoading = true,
            )
            profileJob?.cancel()
            // The context keeps viewModelScope's Job, so this collector runs on dispatcher but is
            // cancelled when the ViewModel is cleared; each non-null profile also rebuilds the
            // dashboard through getDashboard and toSection.
            profileJob = profileUseCases.getProfile(requestedUserId = userId).onEach { profile ->
                profile?.let { data ->
                    state.value = state.value.copy(
                        profile = data,
                        dashboard = getDashboard(data).map { item ->
                            item.toSection()
                        },
                        isLoading = false,
                    )
                }
            }.launchIn(CoroutineScope(viewModelScope.coroutineContext + dispatcher))
            // The observer starts first, so data that fetchProfile stores can reach state through
            // the flow; only an error result is written here.
            val fetchResult = profileUseCases.fetchProfile(userId)
            if (fetchResult is Result.Error) {
                state.value = state.value.copy(
                    isLoading = false,
                    error = fetchResult.error.message,
                )
            }
            // Reached even after a fetch error, so sync with a 30-minute argument and the shortcut
            // are set up either way.
            profileUseCases.syncProfile(userId, 30.minutes)
            addPersonalShortcut(userId)
        }
    }

    override fun onCleared() {
        // Launched in applicationScope because viewModelScope is cancelled when the ViewModel is
        // cleared, so a coroutine started there may not run.
        applicationScope.launch {
            profileUseCases.cancelSyncProfile()
        }
        super.onCleared()
    }

    fun handleAction(action: DashboardEvent) {
        when (action) {
            is DashboardEvent.OnDashboardItemClick -> {
                userId?.let {
                    when (action.item) {
                        // Three items map to typed routes that carry userId, for example
                        // PersonalCards becomes ScreenMyCards(userId); the else branch covers
                        // every other item.
                        DashboardItemModel.AppUsageScore -> {
                            emitRouteRequest(DetailsRouteRequest(it))
                        }

                        DashboardItemModel.PersonalCards -> {
                            emitRouteRequest(ScreenMyCards(it))
                        }

                        DashboardItemModel.PersonalInformation -> {
                            emitRouteRequest(ReviewRouteRequest(it))
                        }

                        else -> {
                            emitSectionRequest(action.item)
                        }
                    }
                }
            }

            DashboardEvent.OnNavigateUp -> {
                emitRefresh()
            }
        }
    }
}
