/*
 * Builds a Compose screen that lists a user's information fields, and connects one main view model
 * with two dialog view models. The root reads state from all three. It turns the main view model's
 * one-shot effects into navigation or activity launches. It sends each dialog's dismiss event back
 * to the main view model so that model can hide the dialog. The stateless screen then puts the top
 * bar and floating buttons on the shared scaffold and draws the content. It shows a dialog only
 * when the main state's flag is set, so dialog visibility is decided by the main state rather than
 * by the dialogs.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui.events

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.designsystem.components.profileSectionTopBar
import app.environments.state.ScaffoldState
import app.locale.keys.MessageKey
import app.theme.Colors
import app.ui.options.UserInfoViewModel as OptsUserInfoViewModel
import app.ui.options.OptsAction as OptsUserInformationDialogAction
import app.ui.options.OptsUserInformationUiState
import app.ui.options.ScreenAction
import app.ui.options.OptsUserInformationDialogRoot as UserInfoDialogRoot
import navigation.EnvironmentsEvent
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect
import routes.ReviewRouteResponse
import org.koin.androidx.compose.koinViewModel
import profile.adduserinfo.AddUserInfoDialogRoot
import profile.adduserinfo.AddUserInfoState as AddUserInfoDialogState
import profile.adduserinfo.AddUserInfoViewModel
import profile.adduserinfo.AddUserInfoEvent as AddUserInformationAction
import profile.adduserinfo.DialogAction
import profile.personalinfo.components.BottomFABPair
import profile.personalinfo.components.EmptyState
import profile.personalinfo.expandablelist.ExpandableList
import user.UserInfoField

@Composable
fun UserInformationScreenRoot(
    onNavigate: (EnvironmentsEvent) -> Unit,
    scaffoldState: ScaffoldState,
    viewModel: UserInfoViewModel = koinViewModel(),
    addUserInfoViewModel: AddUserInfoViewModel = koinViewModel(),
    optsViewModel: OptsUserInfoViewModel = koinViewModel(),
) {
    val uiState by viewModel.state
    val context = LocalContext.current
    val addUserInfoDialogState by addUserInfoViewModel.state
    val optsUserInfoDialogState by optsViewModel.state

    // Reloads through the main view model whenever the shared shifts-calendar refresh effect
    // fires, not on every recomposition.
    ShiftsCalendarRefreshEffect {
        viewModel.refreshUserInfo()
    }

    // Navigation Effect
    ShiftsCalendarEffects(viewModel.uiEffect) { effect ->
        when (effect) {
            // NavigateUp closes the current environment. The history effect carries the user id
            // into the review route. OpenIntent is started with the context of this composition.
            UserInfoEffect.NavigateUp ->
                onNavigate(EnvironmentsEvent.Close)

            is UserInfoEffect.NavigateToHistory ->
                onNavigate(EnvironmentsEvent.Navigate(ReviewRouteResponse(effect.userId)))

            is UserInfoEffect.OpenIntent ->
                context.startActivity(effect.intent)
        }
    }
    // The add dialog's view model only reports the dismiss. The main view model's
    // ShowUpsertDialog(false) clears the flag that keeps the add dialog on screen, and the add
    // button sends ShowUpsertDialog(true).
    ShiftsCalendarEffects(addUserInfoViewModel.events) { event ->
        when (event) {
            DialogAction.Dismiss ->
                viewModel.onAction(UiEvent.ShowUpsertDialog(false))
        }
    }
    // Same hand-off for the options dialog: its dismiss becomes ShowUserInfoOptions(false) on the
    // main view model.
    ShiftsCalendarEffects(optsViewModel.eventsFlow) { event ->
        when (event) {
            ScreenAction.Dismiss ->
                viewModel.onAction(UiEvent.ShowUserInfoOptions(false))
        }
    }

    UserInformationScreen(
        scaffoldState = scaffoldState,
        state = uiState,
        action = viewModel::onAction,
        addUserInfoDialogState = addUserInfoDialogState,
        addUserInformationAction = addUserInfoViewModel::onAction,
        optsUserInfoDialogState = optsUserInfoDialogState,
        optsUserInfoDialogAction = optsViewModel::onAction
    )
}

@Composable
fun UserInformationScreen(
    scaffoldState: ScaffoldState,
    state: UserInfoUiState,
    action: (UiEvent) -> Unit,
    addUserInfoDialogState: AddUserInfoDialogState,
    addUserInformationAction: (AddUserInformationAction) -> Unit,
    optsUserInfoDialogState: OptsUserInformationUiState,
    optsUserInfoDialogAction: (OptsUserInformationDialogAction) -> Unit
) {
    // One scroll behavior is shared by the top bar and the content's nestedScroll. Without that
    // connection the exit-until-collapsed bar would never shrink as the list scrolls.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // Registers the bar and the buttons on the shared scaffold on each recomposition, so the title
    // and button visibility follow the latest state.
    scaffoldState.initState(
        topBar = {
            profileSectionTopBar(
                onNavigateUp = { action(UiEvent.OnNavigateUp) },
                scrollBehavior = scrollBehavior,
                title = state.strings.get(MessageKey.INFORMATION),
                startColor = Colors.topBarBackground,
                endColor = Colors.topBarBackground,
                tesTag = "user_information_screen"
            )
        },
        floatingActionButton = { UserInformationFab(state, action) },
    )

    UserInformationContent(
        state = state,
        onMenuInfoClick = { opt -> action(UiEvent.OnMenuInfoSelected(opt)) },
        scrollBehavior = scrollBehavior,
    )

    // add dialog
    if (state.showAddDialog) {
        AddUserInfoDialogRoot(addUserInfoDialogState, addUserInformationAction)
    }

    // opts dialog
    if (state.showOptsDialog) {
        // The options dialog needs a selected field. If showOptsDialog is true but
        // selectedUserInfo is null, nothing is drawn.
        state.selectedUserInfo?.let {
            UserInfoDialogRoot(
                userInfo = it,
                state = optsUserInfoDialogState,
                action = optsUserInfoDialogAction
            )
        }
    }
}

@Composable
fun UserInformationContent(
    state: UserInfoUiState,
    onMenuInfoClick: (UserInfoField) -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        contentAlignment = Alignment.Center
    ) {
        // The branches are checked in order. Loading wins over an error, and an error wins over
        // groups. If none applies, for example groups is null with no error, the box stays empty.
        when {
            state.isLoading -> {
                loadingSpinner()
            }

            state.error != null -> {
                errorMessage(state.error)
            }

            state.groups != null -> {
                if (state.groups.items.isEmpty()) {
                    // Example: a consumer with hasPersonalInfo true and zero items sees
                    // NO_PERSONAL_INFO. A non-consumer, or a consumer without personal info, sees
                    // NO_CONTENT.
                    val text =
                        if (state.isConsumer && state.hasPersonalInfo)
                            state.strings.get(MessageKey.NO_PERSONAL_INFO)
                        else
                            state.strings.get(MessageKey.NO_CONTENT)
                    EmptyState(message = text)
                } else {
                    // The list gets the consumer flag and strings too. Each field's menu tap goes
                    // up as OnMenuInfoSelected through onMenuInfoClick.
                    ExpandableList(
                        isConsumer = state.isConsumer,
                        strings = state.strings,
                        groups = state.groups,
                        onMenu = onMenuInfoClick,
                    )
                }
            }
        }
    }
}

@Composable
private fun UserInformationFab(
    state: UserInfoUiState,
    onAction: (UiEvent) -> Unit,
) {
    // The pair is hidden entirely for non-consumers. For a consumer, showHistory controls the left
    // history button and hasPersonalInfo controls the right add button. Example: showHistory false
    // and hasPersonalInfo true shows only the add button, which opens the add dialog. The tags let
    // tests find each button.
    BottomFABPair(
        visible = state.isConsumer,
        showLeft = state.showHistory,
        showRight = state.hasPersonalInfo,
        onLeftClick = { onAction(UiEvent.NavigateToHistory) },
        onRightClick = { onAction(UiEvent.ShowUpsertDialog(true)) },
        leftIcon = { Icon(imageVector = Icons.Default.History, contentDescription = null) },
        rightIcon = { Icon(imageVector = Icons.Default.Add, contentDescription = null) },
        leftTag = "fab_user_information_history",
        rightTag = "fab_add_user_information",
    )
}
