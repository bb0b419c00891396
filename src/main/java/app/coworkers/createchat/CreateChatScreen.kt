/*
 * Shows a searchable, paged list of coworkers and reports the chosen coworker, or a back press, to
 * the caller. The root composable gets its view model from Koin, reads the view model's state and
 * paging flow, and sends every UI action to onAction. It also hands the view model's actions
 * stream to ShiftsCalendarEffects, and handleEvent turns each event into a navigation or selection
 * callback. The content composable sets the shared scaffold's top bar, then lays out a search bar
 * above a lazy list whose footer shows the paging refresh state.
 */
package app.coworkers.createchat

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.designsystem.components.SmallTopBar
import app.environments.state.ScaffoldState
import app.locale.keys.MessageKey
import app.profile.userinformation.UserInformationModel
import app.ui.icons.IconResources
import app.theme.Colors
import app.theme.ThemeDefaults
import app.ui.search.YSearchBar
import coil3.compose.AsyncImage
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect
import navigation.EnvironmentsEvent
import org.koin.compose.viewmodel.koinViewModel


/**
 * Wraps CreateChatScreenRoot with its default Koin view model, so callers pass only navigation,
 * scaffold and selection callbacks.
 */
class CreateChatScreen {
    @Composable
    fun Screen(
        onNavigate: (EnvironmentsEvent) -> Unit,
        scaffoldState: ScaffoldState,
        onCoworkerSelect: (userId: String) -> Unit,
    ) {
        // The chosen coworker goes back to the caller as its user id.
        CreateChatScreenRoot(onNavigate, scaffoldState, { onCoworkerSelect(it.id) })
    }
}


@Composable
fun CreateChatScreenContent(
    scaffoldState: ScaffoldState,
    action: (CreateChatAction) -> Unit,
    state: CreateChatState,
    lazyItems: LazyPagingItems<UserInformationModel>
) {
    // This runs on each composition of this function, so the top bar's title and back action
    // always match the current strings and action lambda.
    scaffoldState.initState(
        topBar = {
            SmallTopBar(
                screenTitle = state.strings[MessageKey.COWORKERS],
                onBackClick = { action(CreateChatAction.Back) }
            )
        },
        containerColor = Colors.background()
    )

    CoworkersList(
        state = state,
        lazyItems = lazyItems,
        action = action
    )
}

@Composable
fun CreateChatScreenRoot(
    onNavigate: (EnvironmentsEvent) -> Unit,
    scaffoldState: ScaffoldState,
    onCoworkerSelect: (UserInformationModel) -> Unit,
    viewModel: CoworkersViewModel = koinViewModel()
) {
    // Reading the state through the delegate means any change to the view model's state recomposes
    // this root.
    val state by viewModel.state
    // Collects the paging flow into items that the list reads by index; the collection is tied to
    // this composition.
    val lazyItems = viewModel.searchResults.collectAsLazyPagingItems()

    // Whenever the refresh effect fires, the view model re-syncs its current query.
    ShiftsCalendarRefreshEffect { viewModel.syncQuery() }

    ShiftsCalendarEffects(viewModel.actions) {
        handleEvent(onNavigate = onNavigate, onCoworkerSelect, event = it)
    }

    CreateChatScreenContent(
        scaffoldState = scaffoldState,
        action = viewModel::onAction,
        state = state,
        lazyItems = lazyItems
    )
}

/**
 * Back becomes EnvironmentsEvent.Close for the navigator, and Select passes the whole user model
 * on; the outer Screen later reduces it to an id.
 */
private fun handleEvent(
    onNavigate: (EnvironmentsEvent) -> Unit,
    onCoworkerSelect: (UserInformationModel) -> Unit,
    event: CreateChatEvent
) {
    when (event) {
        CreateChatEvent.Back -> onNavigate(EnvironmentsEvent.Close)
        is CreateChatEvent.Select -> onCoworkerSelect(event.user)
    }
}

/**
 * Shows a 50 dp circular avatar with a 3 dp white ring, followed by the bold full name and the
 * groups line, with the texts 8 dp apart.
 */
@Composable
fun UserInformation(
    user: UserInformationModel,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AsyncImage(
            model = user.image,
            contentDescription = user.image,
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape)
                .border(3.dp, Color.White, CircleShape),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = user.fullName,
                color = Colors.onSurface(),
                fontWeight = FontWeight.Bold,
                style = ThemeDefaults.titleStyle()
            )
            Text(
                text = user.groups,
                color = Colors.onSurface(),
                style = ThemeDefaults.bodyStyle()
            )
        }
    }
}

@Composable
fun CoworkersList(
    state: CreateChatState,
    lazyItems: LazyPagingItems<UserInformationModel>,
    action: (CreateChatAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Fills the available space, with 8 dp of horizontal padding and 16 dp between the search bar
    // and the list.
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Only query edits, clearing and retry reach the view model; the search submit is a no-op.
        YSearchBar(
            searchField = state.searchField,
            hintText = state.strings[MessageKey.SEARCH],
            onQueryChange = { action(CreateChatAction.QueryChange(it)) },
            onSearchAction = { },
            errorText = state.strings[MessageKey.ERROR],
            closeButtonText = state.strings[MessageKey.CLEAR],
            modifier = Modifier.fillMaxWidth(),
            onClearSearch = { action(CreateChatAction.ClearSearch) },
            onErrorRetry = { action(CreateChatAction.Retry) }
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // There is one slot per position known to the pager. Reading lazyItems[index] also
            // lets Paging decide when to load the next page.
            items(lazyItems.itemCount) { index ->
                val item = lazyItems[index]
                // Null marks a placeholder whose page has not loaded yet, and it renders as an
                // empty slot.
                if (item != null) {
                    // Tapping anywhere on the row sends SelectCoworker with the full model. The
                    // weight(1f) on the user block pushes the 24 dp trailing icon to the right
                    // edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { action(CreateChatAction.SelectCoworker(item)) },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        UserInformation(
                            user = item,
                            modifier = Modifier.weight(1f)
                        )

                        Icon(
                            painter = painterResource(IconResources.trailingIcon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Colors.primary(),
                        )
                    }
                }
            }
            // Footer showing the paging load state
            item {
                // Only the refresh state is shown here. A spinner shows during the initial load or
                // a reload; on failure it shows the error's message, or the localized ERROR string
                // if there is none; once loaded it shows nothing. Append failures do not appear.
                when (val refresh = lazyItems.loadState.refresh) {
                    is LoadState.Loading -> loadingSpinner()
                    is LoadState.Error -> errorMessage(refresh.error.message ?: state.strings[MessageKey.ERROR])
                    else -> Unit
                }
            }
        }
    }
}
