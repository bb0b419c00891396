/*
 * Shows calendar legend entries, each a colour with its label, in a modal bottom sheet that has a
 * close button, and connects that sheet to its view model. CalendarLegendPanel reads the view
 * model's state and reloads the legends through a refresh effect. It hands the state and the view
 * model's onAction to the stateless CalendarLegendContent. Both ways of closing the sheet only
 * send CalendarLegendAction.Close. The caller's onDismissPanel runs only when the view model emits
 * DismissPanel.
 */
package app.calendar.legends

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Dimens
import app.theme.white
import app.locale.keys.MessageKey
import dx.LegendInfoItem
import org.koin.compose.viewmodel.koinViewModel
import app.designsystem.components.YModalBottomSheet
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect
import designsystem.buttons.ButtonSize
import designsystem.buttons.YButtonPrimary
import app.ui.lazycolumn.LazyColumnWithScrollbar

@Composable
fun CalendarLegendContent(
    action: (CalendarLegendAction) -> Unit,
    state: CalendarLegendState,
    modifier: Modifier = Modifier
) {
    // The list state is remembered here rather than inside sheetContent, so the scroll position
    // lasts as long as this composable rather than the sheet's inner content.
    val listState = rememberLazyListState()
    // The dismiss lambda is remembered with action as its key, so the sheet receives the same
    // instance on every recomposition until a different action function is passed.
    YModalBottomSheet(
        title = state.strings[MessageKey.CAPTION],
        headerContentDescription = state.strings[MessageKey.CLOSE],
        onDismissRequest = remember(action) { { action(CalendarLegendAction.Close) } },
        sheetContent = {
            Box(
                modifier = modifier
                    .wrapContentHeight()
                    .padding(horizontal = Dimens.radiusLarge),
            ) {
                // Rows are keyed by each legend's id, so ids must be unique within
                // calendarLegends; Compose lazy lists reject duplicate keys. An empty list shows
                // no rows, only the button.
                LazyColumnWithScrollbar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.paddingMedium),
                    listState = listState,
                    verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
                    content = {
                        items(
                            count = state.calendarLegends.size,
                            key = { index -> state.calendarLegends[index].id },
                            itemContent = { index ->
                                LegendInfoItem(
                                    color = state.calendarLegends[index].icon,
                                    name = state.calendarLegends[index].text
                                )
                            },
                        )
                    }
                )
                // Inside the Box the button is pinned to the bottom centre and can overlap the end
                // of the list, so its white background hides any rows scrolled beneath it.
                YButtonPrimary(
                    action = state.strings[MessageKey.UNDERSTOOD],
                    buttonSize = ButtonSize.BASE,
                    enabled = true,
                    onClick = { action(CalendarLegendAction.Close) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(white)
                )
            }
        }
    )
}

@Composable
fun CalendarLegendPanel(
    onDismissPanel: () -> Unit,
    calendarLegendViewModel: CalendarLegendViewModel = koinViewModel()
) {
    // The property delegate reads the state during composition, so every new state from the view
    // model recomposes this panel.
    val state by calendarLegendViewModel.state

    // Legends are loaded from this refresh effect, not when the view model is created.
    ShiftsCalendarRefreshEffect { calendarLegendViewModel.loadLegends() }

    ShiftsCalendarEffects(
        calendarLegendViewModel.events,
        onEvent = { event: CalendarLegendEvent ->
            when (event) {
                // The when has no else branch, so adding a new CalendarLegendEvent subtype will
                // not compile until it is handled here.
                CalendarLegendEvent.DismissPanel -> onDismissPanel()
            }
        },
    )

    CalendarLegendContent(
        state = state,
        action = calendarLegendViewModel::onAction
    )
}
