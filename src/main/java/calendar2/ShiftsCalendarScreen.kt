/*
 * Draws the shifts calendar screen from an immutable state and sends user input back as actions.
 * ShiftsCalendarScreenRoot gets the view model from Koin, reads its state, starts calendar
 * observation through a refresh effect and turns one-off events from the action flow into
 * navigation or launcher calls. ShiftsCalendarScreen holds no state of its own: it sets up the
 * scaffold's top bar, then picks one body from the loading, error and data fields.
 */
package calendar2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.designsystem.components.SmallTopBar
import app.environments.state.ScaffoldState
import launcher.EventHandler
import launcher.LauncherAction
import app.locale.keys.MessageKey
import navigation.EnvironmentsEvent
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect
import app.theme.Colors
import calendar4.Kalendar
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ShiftsCalendarScreen(
    scaffoldState: ScaffoldState,
    action: (ShiftsCalendarAction) -> Unit,
    state: ShiftsCalendarState
) {
    // Both top bar buttons only emit actions: the back arrow sends NavigateBack and the extra icon
    // button sends NavigateHome, so the view model decides what each one does.
    scaffoldState.initState(
        topBar = {
            SmallTopBar(
                screenTitle = state.strings.get(MessageKey.SHIFTS_CALENDAR),
                onBackClick = { action(ShiftsCalendarAction.NavigateBack) },
                actions = {
                    IconButton(
                        onClick = { action(ShiftsCalendarAction.NavigateHome) }
                    ) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                }
            )
        },
        containerColor = Colors.screenBackground,
    )
    // Branch order sets priority: loading hides any error or data, and an error hides data; when
    // all three are empty, nothing is drawn below the bar.
    when {
        state.isLoading -> loadingSpinner()
        state.error != null -> errorMessage(state.error)
        state.data != null -> Box(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(modifier = Modifier.background(Colors.calendarBackground)) {
                // The month arrows pass along whatever value Kalendar hands the callback, wrapped
                // in PreviousMonth or NextMonth.
                Kalendar(
                    onPreviousMonthClick = { action(ShiftsCalendarAction.PreviousMonth(it)) },
                    onNextMonthClick = { action(ShiftsCalendarAction.NextMonth(it)) },
                    properties = state.data,
                )
            }
        }
    }
}

@Composable
fun ShiftsCalendarScreenRoot(
    onNavigate: (EnvironmentsEvent) -> Unit,
    scaffoldState: ScaffoldState,
    viewModel: WorkCalendarViewModel = koinViewModel<WorkCalendarViewModel>()
) {
    val state by viewModel.state

    val context = LocalContext.current
    val eventHandler = koinInject<EventHandler>()

    ShiftsCalendarRefreshEffect { viewModel.observeCalendar() }

    // ItemClicked events need an Android context, so the handler opens the working hours settings
    // through the injected EventHandler with the LocalContext captured above.
    ShiftsCalendarEffects(viewModel.actionFlow) { event ->
        when (event) {
            // Every NavigateRequest maps to EnvironmentsEvent.Close, whatever screen raised it.
            ShiftsCalendarEvent.NavigateRequest -> onNavigate(EnvironmentsEvent.Close)
            is ShiftsCalendarEvent.ItemClicked -> eventHandler.invoke(
                context,
                LauncherAction.WorkingHoursSettings(event.item)
            )
        }
    }

    ShiftsCalendarScreen(
        scaffoldState = scaffoldState,
        state = state,
        action = viewModel::onAction
    )
}
