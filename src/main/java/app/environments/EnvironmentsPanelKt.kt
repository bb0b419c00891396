/*
 * Shows environments in a modal bottom sheet whose state lives in an EnvironmentsViewModel,
 * obtained from Koin unless one is passed in. YEnvironmentsPanel connects the view model's refresh
 * hook and one-shot events, then hands a single action callback to EnvironmentsPanelContent. Each
 * user gesture becomes an EnvironmentsAction sent back through that callback, so state changes
 * only in the view model. Below the tab row and search bar, the sheet shows a spinner, an error,
 * an empty notice or the filtered list.
 */
package app.environments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.environment.Environment
import app.environment.codesOf
import app.locale.keys.MessageKey
import app.theme.Colors
import app.theme.Dimens
import app.tabs.tabPanelScrollable
import app.ui.search.YSearchBar
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.designsystem.components.YModalBottomSheet
import environments.EnvironmentItem
import org.koin.compose.viewmodel.koinViewModel
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect

@Composable
fun YEnvironmentsPanel(
    onDismissRequestPanel: () -> Unit,
    viewModel: EnvironmentsViewModel = koinViewModel()
) {
    // The delegate reads the current state value at each use below, so this composable follows the
    // view model's updates.
    val state by viewModel.state
    // The callback moves the view model back to its first tab.
    ShiftsCalendarRefreshEffect(
        { viewModel.selectFirstTab() }
    )
    ShiftsCalendarEffects(
        viewModel.actions
    ) { event ->
        when (event) {
            // A dismiss event from the view model closes the panel through the same caller
            // callback that a user dismissal uses.
            EnvironmentsEvent.DismissPanel -> onDismissRequestPanel()
        }
    }
    EnvironmentsPanelContent(
        action = { action ->
            // Closing the panel notifies the caller before the view model handles the action.
            if (action == EnvironmentsAction.OnDismissPanel) {
                onDismissRequestPanel()
            }
            viewModel.dispatch(action)
        },
        state = state
    )
}

@Composable
fun EnvironmentsPanelContent(
    action: (EnvironmentsAction) -> Unit,
    state: EnvironmentsState
) {
    YModalBottomSheet(
        title = state.strings[MessageKey.HOSTS],
        headerContentDescription = state.strings[MessageKey.CLOSE],
        onDismissRequest = { action(EnvironmentsAction.OnDismissPanel) }
    ) {
        // The tab labels come from the tags, and a click maps its index back to the tag at that
        // position, so the labels must keep the order and count of state.tags.
        tabPanelScrollable(
            selectedIndex = state.selectedTabIndex,
            tabsList = state.tags.codesOf(),
            onTabClick = { index -> action(EnvironmentsAction.OnTabClick(state.tags[index])) }
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.blue50)
                .padding(Dimens.radiusLarge)
        ) {
            // The error retry sends the same action as a search submit, so a retry simply runs the
            // search again.
            YSearchBar(
                searchField = state.searchField,
                hintText = state.strings[MessageKey.SEARCH],
                onQueryChange = { action(EnvironmentsAction.OnSearchInputUpdate(it)) },
                onSearchAction = { action(EnvironmentsAction.OnSearchClick) },
                errorText = state.strings[MessageKey.ERROR],
                closeButtonText = state.strings[MessageKey.CLEAR],
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.paddingSmall),
                onClearSearch = { action(EnvironmentsAction.OnSearchClear) },
                onErrorRetry = { action(EnvironmentsAction.OnSearchClick) }
            )
        }
        when {
            // The branches are checked in order: loading beats error, and error beats empty. The
            // empty check uses data, not filteredData, so a search that matches nothing shows the
            // list's footer alone instead of the no-data message.
            state.isLoading -> loadingSpinner()
            state.error != null -> errorMessage(error = state.error)
            state.data.isEmpty() -> {
                errorMessage(state.strings[MessageKey.NO_DATA_YET])
            }
            else -> {
                EnvironmentsContent(
                    onEnvironmentSelect = { environment ->
                        action(EnvironmentsAction.OnEnvironmentSelected(environment))
                    },
                    state = state
                )
            }
        }
    }
}

@Composable
fun EnvironmentsContent(
    onEnvironmentSelect: (Environment) -> Unit,
    state: EnvironmentsState,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier) {
        // Each row is followed by a 1 dp inset divider, the last row included.
        items(state.filteredData.size) { index ->
            val environment = state.filteredData[index]
            EnvironmentItem(
                onClick = { onEnvironmentSelect(state.filteredData[index]) },
                environment = environment
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.radiusLarge)
                    .height(1.dp)
                    .background(color = Colors.divider)
            )
        }
        // The footer follows the rows as one extra item in every case, including when filteredData
        // is empty.
        item {
            Text(
                text = state.strings[MessageKey.END_OF_LIST],
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimens.paddingMedium),
                color = Colors.white,
                textAlign = TextAlign.Center
            )
        }
    }
}
