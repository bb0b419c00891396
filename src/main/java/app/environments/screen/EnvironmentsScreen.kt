/*
 * Builds the environments panel screen. The root composable reads the view model's state, hooks up
 * its refresh and event effects, sets the scaffold's top bar, and renders the stateless content.
 * The content turns tab clicks, search input, search clear, retry and environment selection into
 * EnvironmentsAction values. The root forwards those to the view model and handles dismissal
 * itself.
 */
package app.environments.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.tabs.tabPanelScrollable
import app.theme.Dimens
import app.theme.blue50
import app.theme.screenBackground
import app.locale.keys.MessageKey
import app.environment.codesOf
import app.environments.EnvironmentsAction
import app.environments.EnvironmentsContent
import app.environments.EnvironmentsEvent
import app.environments.EnvironmentsState
import app.environments.EnvironmentsViewModel
import org.koin.compose.viewmodel.koinViewModel
import app.designsystem.components.SmallTopBar
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect
import app.ui.search.YSearchBar
import app.environments.state.ScaffoldState

/**
 * Holds no state of its own and draws everything from state. Each user interaction goes out only
 * through the action callback.
 */
@Composable
fun EnvironmentsScreenContent(
    action: (EnvironmentsAction) -> Unit,
    state: EnvironmentsState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The clicked index is mapped back through state.tags[index], so the labels from codesOf()
        // must keep the same order and count as tags. A shorter or reordered tags list would
        // select the wrong tag or index out of bounds.
        tabPanelScrollable(
            selectedIndex = state.selectedTabIndex,
            tabsList = state.tags.codesOf(),
            onTabClick = { index ->
                action(EnvironmentsAction.OnTabClick(state.tags[index]))
            },
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(blue50)
                .padding(Dimens.radiusLarge),
            contentAlignment = Alignment.TopCenter
        ) {
            // Retrying after an error sends the same OnSearchClick action as submitting the
            // search.
            YSearchBar(
                state.searchField,
                state.strings[MessageKey.SEARCH],
                onQueryChange = { value -> action(EnvironmentsAction.OnSearchInputUpdate(value)) },
                onSearchAction = { action(EnvironmentsAction.OnSearchClick) },
                errorText = state.strings[MessageKey.ERROR],
                closeButtonText = state.strings[MessageKey.CLEAR],
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.searchBarHeight),
                onClearSearch = { action(EnvironmentsAction.OnSearchClear) },
                onErrorRetry = { action(EnvironmentsAction.OnSearchClick) }
            )
        }
        when {
            // Branch order sets priority: loading wins over an error, and an error wins over empty
            // data. For example, isLoading true with a non-null error still shows the spinner.
            state.isLoading -> loadingSpinner()
            state.error != null -> errorMessage(state.error)
            // Shown only when not loading, with no error and an empty data list.
            state.data.isEmpty() -> errorMessage(state.strings[MessageKey.NO_DATA_YET])
            else -> EnvironmentsContent(
                onEnvironmentSelect = {
                    action(EnvironmentsAction.OnEnvironmentSelected(it))
                },
                state = state
            )
        }
    }
}

@Composable
fun EnvironmentsScreenRoot(
    scaffoldState: ScaffoldState,
    onDismissRequestPanel: () -> Unit,
    viewModel: EnvironmentsViewModel = koinViewModel()
) {
    // Delegating with by reads the state during composition, so the screen recomposes whenever the
    // view model publishes a new state.
    val state by viewModel.state

    // On each calendar refresh the view model is told to reselect the first tab.
    ShiftsCalendarRefreshEffect {
        viewModel.selectFirstTab()
    }

    ShiftsCalendarEffects(
        viewModel.actions,
        onEvent = { event ->
            when (event) {
                // DismissPanel is the only event handled, and it closes the panel through the host
                // callback.
                EnvironmentsEvent.DismissPanel -> onDismissRequestPanel()
            }
        },
    )

    // The top bar title comes from the HOSTS string, and its back button dismisses the panel just
    // like OnDismissPanel.
    scaffoldState.initState(
        topBar = {
            SmallTopBar(
                screenTitle = state.strings[MessageKey.HOSTS],
                onBackClick = { onDismissRequestPanel() }
            )
        },
        containerColor = screenBackground
    )

    EnvironmentsScreenContent(
        action = { action ->
            if (action == EnvironmentsAction.OnDismissPanel) {
                // The host callback runs first, and the same action is still dispatched to the
                // view model afterwards.
                onDismissRequestPanel()
            }
            viewModel.dispatch(action)
        },
        state = state
    )
}
