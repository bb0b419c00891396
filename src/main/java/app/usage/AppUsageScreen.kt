/*
 * Shows the app usage score screen in three layers. The root wires up the view model. The screen
 * installs the top bar into the shared scaffold. The content is stateless and picks what to show
 * from the state. The root reads the view model's state, reloads usage through the refresh effect,
 * and forwards one-shot navigation actions to the host. A back click travels as a NavigationEvent
 * into the view model, comes back as a NavigationAction on its action flow, and ends as
 * EnvironmentsEvent.Close.
 */
package app.usage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.designsystem.components.SmallTopBar
import app.environments.state.ScaffoldState
import app.locale.keys.MessageKey
import app.theme.Colors
import app.usage.score.AppUsageScoreList
import navigation.EnvironmentsEvent
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AppUsageContent(
    state: AppUsageState,
) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.white)
                .testTag("app_usage_screen")
        ) {
            // The order of branches sets priority: loading beats error, and error beats a loaded
            // score. If nothing is loading, there is no error and no score is loaded yet, the box
            // stays empty.
            when {
                state.isLoading -> loadingSpinner()
                state.error != null -> errorMessage(error = state.error)
                state.appUsageScore != null -> {
                    Column (
                        modifier = Modifier,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Both labels are resolved from the state's strings here, so the header
                        // and list only receive finished text.
                        AppUsageScoreHeader(state.strings.get(MessageKey.ACTIONS), state.strings.get(MessageKey.SCORE))
                        
                        AppUsageScoreList(
                            score = state.appUsageScore,
                            noElementsFoundText = state.strings.get(MessageKey.NO_ELEMENTS_FOUND),
                            noSumInfoText = state.strings.get(MessageKey.NOT_COUNT_TOWARDS_TOTAL_SCORE),
                            footer = state.strings.get(MessageKey.TOTAL_SCORE),
                        )
                    }
                }
            }
        }
}

@Composable
fun AppUsageScreen(
    scaffoldState: ScaffoldState,
    state: AppUsageState,
    action: (NavigationEvent) -> Unit
) {
    // The top bar is registered on the scaffold state each time this screen composes, before the
    // content is emitted. The back click only reports the event; the view model decides what
    // navigation follows.
    scaffoldState.initState(
        topBar = {
            SmallTopBar(
                screenTitle = state.strings.get(MessageKey.USING_APP),
                onBackClick = { action(NavigationEvent.OnNavigateUp) },
                containerColor = Colors.white,
                navigationColor = Colors.primary,
            )
        },
    )
    AppUsageContent(state)
}

@Composable
fun AppUsageScreenRoot(
    onNavigate: (EnvironmentsEvent) -> Unit,
    scaffoldState: ScaffoldState,
    viewModel: AppUsageViewModel = koinViewModel(),
) {
    // Reading through the delegate makes each new state recompose the root and pass the fresh
    // value down.
    val state by viewModel.state
    
    // Each refresh calls loadAppUsage, which cancels any load still running before starting a new
    // one.
    ShiftsCalendarRefreshEffect {
        viewModel.loadAppUsage()
    }
    
    // Navigation arrives as one-shot actions. Up is mapped to the host's Close event, the only
    // way back it has: the host leaves the feature.
    ShiftsCalendarEffects(
        events = viewModel.actionFlow,
        onEvent = { event ->
            when (event) {
                NavigationAction.NavigateUp -> onNavigate(EnvironmentsEvent.Close)
            }
        }
    )
    
    AppUsageScreen(
        state = state,
        action = viewModel::onAction,
        scaffoldState = scaffoldState
    )
}
