/*
 * Renders the personal-cards screen from the view model's state, which it reads as Compose state
 * so that each change recomposes. Cards are loaded again from two places: the lambda given to
 * ShiftsCalendarRefreshEffect, and each Load event on the view model's action flow. The top bar
 * goes into the shared scaffold. The body then picks loading, error, empty or a pager of cards,
 * checked in that order.
 */
package mycards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.designsystem.components.SmallTopBar
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.environments.state.ScaffoldState
import app.locale.keys.MessageKey
import app.mycards.presentation.CardsEvent
import app.mycards.presentation.MyCardsState
import app.mycards.presentation.MyCardsViewModel
import coil3.compose.AsyncImage
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect
import org.koin.compose.viewmodel.koinViewModel
import profile.mycards.ui.PointNavigationRow
import profile.mycards.ui.UiCard

/**
 * The user's personal cards: one card a page, each with its picture, name and code, and the
 * points under them telling which card shows. A card without a code field shows nothing to scan.
 */
@Composable
fun MyCardsRoot(
    scaffoldState: ScaffoldState?,
    onNavigateUp: () -> Unit,
    viewModel: MyCardsViewModel = koinViewModel(),
) {
    // Reading the state through this delegate is what subscribes the composable to state changes.
    val state by viewModel.state

    ShiftsCalendarRefreshEffect { viewModel.loadCards() }
    // Each event from actionFlow is dispatched here, and Load is the only event handled.
    ShiftsCalendarEffects(viewModel.actionFlow) { event ->
        when (event) {
            CardsEvent.Load -> viewModel.loadCards()
        }
    }
    // With a null scaffoldState no top bar is set up, but the body below still draws.
    scaffoldState?.initState(
        topBar = {
            SmallTopBar(screenTitle = state.strings[MessageKey.MY_CARDS], onBackClick = onNavigateUp)
        },
    )
    MyCardsContent(state)
}

@Composable
private fun MyCardsContent(state: MyCardsState) {
    // Order matters here: loading wins over an error, and an error wins over an empty list. So a
    // failed load with no cards shows the error text, not the no-card message.
    when {
        state.isLoading -> loadingSpinner()
        state.error != null -> errorMessage(state.error)
        state.cards.isEmpty() -> errorMessage(state.strings[MessageKey.NO_CARD_FOUND])
        else -> Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The page count is given as a lambda, so the pager follows a changed card count
            // without creating a new pager state.
            val pagerState = rememberPagerState { state.cards.size }
            // weight(1f) gives the pager the height left over after the point row, which keeps the
            // points at the bottom.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                CardPage(state.cards[page])
            }
            // The active point follows currentPage. For example, with three cards and the second
            // one showing, point index 1 of 3 is lit.
            PointNavigationRow(pointCount = state.cards.size, activeIndex = pagerState.currentPage)
        }
    }
}

@Composable
private fun CardPage(card: UiCard) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The card image loads from its URL at a fixed 160dp height, and the card name doubles as
        // its accessibility description.
        AsyncImage(
            model = card.imageUrl,
            contentDescription = card.name,
            modifier = Modifier.fillMaxWidth().height(160.dp),
        )
        Text(text = card.name, fontWeight = FontWeight.Bold)
        // A null codeBitmap draws no code image, and the rest of the page still shows.
        card.codeBitmap?.let {
            Image(bitmap = it.asImageBitmap(), contentDescription = card.name)
        }
        // The code texts appear one Text each only when codeContentVisible is set, whether or not
        // a bitmap exists.
        if (card.codeContentVisible) {
            card.codeContents.forEach { Text(text = it) }
        }
    }
}
