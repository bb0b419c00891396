/*
 * Renders a list of collapsible legal-text sections under a top bar and connects it to a view
 * model. BravoVioScreenRoot reads the view model's state, passes loadData to a refresh effect,
 * turns one-off BravoVioEvents into EnvironmentsEvents, and hands onAction down. BravoVioScreen
 * keeps no state of its own: it installs its top bar into the shared ScaffoldState and reports
 * user input only as BravoVioActions.
 */
package bravovio.presentation.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import navigation.EnvironmentsEvent
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect
import app.environments.state.ScaffoldState
import app.bravoVio.routes.ScreenLegalTextDetail
import app.locale.keys.MessageKey
import app.theme.Colors
import callaren.SectionCollapseList
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BravoVioScreen(
    scaffoldState: ScaffoldState,
    state: BravoVioState,
    action: (BravoVioAction) -> Unit
) {
    // This call sits in the composable body, so it runs again on each recomposition and the title
    // follows the current strings.
    scaffoldState.initState(topBar = {
        TopAppBar(
            title = { Text(text = state.strings[MessageKey.LEGAL_TEXTS]) },
            navigationIcon = {
                IconButton(onClick = {
                    action(BravoVioAction.OnNavigateUp)
                }) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Colors.white,
                titleContentColor = Colors.surface,
                navigationIconContentColor = Colors.surface
            )
        )
    })
    // The branch order sets the priority: loading beats error, and error beats data. For example,
    // if isLoading is true and data is present, only the spinner shows. If none of the three is
    // set, nothing is drawn below the top bar.
    when {
        state.isLoading -> loadingSpinner()
        state.error != null -> errorMessage(state.error)
        // The list reports isLastVersion, and it is passed on under the name isLatestVersion.
        state.data != null -> SectionCollapseList(sections = state.data) { id, isLastVersion ->
            action(BravoVioAction.OnSectionItemClick(id = id, isLatestVersion = isLastVersion))
        }
    }
}

@Composable
fun BravoVioScreenRoot(
    onNavigate: (EnvironmentsEvent) -> Unit,
    scaffoldState: ScaffoldState,
    interactor: BravoVioHistoryViewModel = koinViewModel()
) {
    // Reading the view model state through delegation means BravoVioScreen recomposes whenever
    // that state changes.
    val state by interactor.state
    ShiftsCalendarRefreshEffect(interactor::loadData)
    // Events become app-level navigation here, so BravoVioScreen itself only emits actions.
    ShiftsCalendarEffects(interactor.uiState) { event ->
        when (event) {
            // Up is mapped to closing the environment rather than to a screen-level back step.
            BravoVioEvent.NavigateUp -> onNavigate(EnvironmentsEvent.Close)
            is BravoVioEvent.DisplayDetail -> onNavigate(EnvironmentsEvent.Navigate(
                ScreenLegalTextDetail(legalId = event.id, isLatestVersion = event.isLastVersion)
            ))
        }
    }
    BravoVioScreen(
        scaffoldState = scaffoldState,
        state = state,
        action = interactor::onAction
    )
}
