/*
 * Each composition reads the view model's state, hands reloading to a refresh effect, sets the
 * shared scaffold's top bar and picks one body from the state.
 */
package history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.designsystem.components.SmallTopBar
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.environments.state.ScaffoldState
import app.locale.keys.MessageKey
import common.ShiftsCalendarRefreshEffect
import org.koin.compose.viewmodel.koinViewModel
import profile.personalinfo.components.ChangelogList

/** The personal information history screen: its top bar on the shared scaffold and the list of changes. */
@Composable
fun HistoryScaffold(
    scaffoldState: ScaffoldState,
    onNavigateUp: () -> Unit,
    viewModel: UserInfoHistoryViewModel = koinViewModel(),
) {
    val state by viewModel.state
    // Only this effect calls load in this screen; when it fires is up to
    // ShiftsCalendarRefreshEffect.
    ShiftsCalendarRefreshEffect { viewModel.load() }
    scaffoldState.initState(
        topBar = { SmallTopBar(screenTitle = state.strings[MessageKey.PERSONAL_INFORMATION], onBackClick = onNavigateUp) },
    )
    // Order matters: loading wins over an error, and an error wins over an empty list, so "no
    // elements" shows only after a finished load without error.
    when {
        state.isLoading -> loadingSpinner()
        state.error != null -> errorMessage(state.error!!)
        state.logs.isEmpty() -> errorMessage(state.strings[MessageKey.NO_ELEMENTS_FOUND])
        else -> ChangelogList(data = state.logs)
    }
}
