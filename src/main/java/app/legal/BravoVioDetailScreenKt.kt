/*
 * Renders a legal-text detail screen from a view model's state and turns every user interaction
 * into a BravoVioDetailAction passed back to that view model. The root composable reads the state,
 * collects one-off events (navigate back, open a document URL) and passes state and an action
 * callback to the screen composable. The screen registers its top bar with the shared scaffold,
 * then shows a spinner, an error, or the legal content, and finally overlays any warning dialogs
 * whose state flags are set. The content is a fixed title, a scrollable HTML body taking the
 * remaining height, and a bottom block with options and a send button.
 */
@file:JvmName("BravoVioDetailScreenKt")

package app.legal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.compose.viewmodel.koinViewModel
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.LocalContext
import app.designsystem.components.FilledRoundedButton
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.environments.state.ScaffoldState as AppScaffoldState
import app.locale.keys.MessageKey
import app.theme.Colors
import belvoro.DefaultDialog
import callaren.AdditionalInformationScreen
import callaren.HtmlTextScrollable
import callaren.OptionBox
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect
import legal.LegalResponse2 as LegalResponse
import navigation.EnvironmentsEvent

/**
 * Shows one legal text as a title, scrollable HTML body and answer block; selectedOption 1 marks
 * the main question as chosen, 2 the negative one, and any other value or null marks neither,
 * while button is the send button's label.
 */
@Composable
fun BravoVioDetailContent(
    legal: LegalResponse,
    action: (BravoVioDetailAction) -> Unit,
    button: String,
    selectedOption: Int?,
    isEditable: Boolean
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.surface)
            .padding(horizontal = 24.dp, vertical = 16.dp)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.wrapContentHeight()) {
                Text(
                    text = legal.title,
                    color = Colors.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            // weight(1f) gives the body all height left after the title and bottom block, so a
            // long text scrolls inside this box while the options and send button stay on screen.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(Colors.surface)
            ) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // The whole HTML goes into a single item, so the LazyColumn acts only as the
                    // scroll container for it.
                    item {
                        HtmlTextScrollable(html = legal.text)
                    }
                }
            }
            BravoVioDetailContentBottom(
                legal = legal,
                selectedOption = selectedOption,
                onAction = action,
                strings = button,
                isEditable = isEditable
            )
        }
    }
}

/**
 * Builds the answer area; every control here reports through onAction and is disabled together
 * when isEditable is false, so a read-only text still shows the saved choice but cannot change it.
 */
@Composable
private fun BravoVioDetailContentBottom(
    legal: LegalResponse,
    selectedOption: Int?,
    onAction: (BravoVioDetailAction) -> Unit,
    strings: String,
    isEditable: Boolean
) {
    Column(modifier = Modifier.wrapContentHeight()) {
        // The document link appears only when documentTitle is non-empty, pairing that title with
        // documentUrl as a single entry.
        if (legal.documentTitle.length > 0) {
            AdditionalInformationScreen.AdditionalInformation(documents = listOf(legal.documentTitle to legal.documentUrl))
        }
        // Tapping sends SelectOption(1); the box shows as selected only after the state returns
        // selectedOption 1, since it holds no selection of its own.
        OptionBox(
            text = legal.question,
            selected = selectedOption == 1,
            onOptionSelect = { onAction(BravoVioDetailAction.SelectOption(1)) },
            enabled = isEditable
        )
        Spacer(modifier = Modifier.height(8.dp))
        // When questionNegative is empty, the second option and its 16dp spacer are both left out,
        // so only the main question remains.
        if (legal.questionNegative.length > 0) {
            OptionBox(
                text = legal.questionNegative,
                selected = selectedOption == 2,
                onOptionSelect = { onAction(BravoVioDetailAction.SelectOption(2)) },
                enabled = isEditable
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // The click sends Send without checking whether an option is selected; that decision is
        // left to whoever handles the action.
        FilledRoundedButton(
            enabled = isEditable,
            onClick = { onAction(BravoVioDetailAction.Send) },
            action = strings,
            modifier = Modifier.padding(horizontal = 80.dp)
        )
    }
}

/**
 * Draws the two rejection warnings from independent flags, so both appear if both are set;
 * dismissing or pressing READ_AGAIN sends DismissDialog, while REJECT sends ConfirmReject or
 * RejectMandatory depending on the dialog.
 */
@Composable
private fun BravoVioDetailDialogs(
    state: BravoVioDetailState,
    onAction: (BravoVioDetailAction) -> Unit
) {
    if (state.showRejectConfirmation) {
        DefaultDialog(
            title = state.strings[MessageKey.WARNING],
            body = state.strings[MessageKey.SURE_TO_REJECT],
            onDismiss = { onAction(BravoVioDetailAction.DismissDialog) },
            negativeButtonDesc = state.strings[MessageKey.READ_AGAIN],
            negativeAction = { onAction(BravoVioDetailAction.DismissDialog) },
            positiveButtonDesc = state.strings[MessageKey.REJECT],
            positiveAction = { onAction(BravoVioDetailAction.ConfirmReject) }
        )
    }
    if (state.showMandatoryAcceptance) {
        DefaultDialog(
            title = state.strings[MessageKey.WARNING],
            body = state.strings[MessageKey.MANDATORY_LEGAL_REJECT],
            onDismiss = { onAction(BravoVioDetailAction.DismissDialog) },
            negativeButtonDesc = state.strings[MessageKey.READ_AGAIN],
            negativeAction = { onAction(BravoVioDetailAction.DismissDialog) },
            positiveButtonDesc = state.strings[MessageKey.REJECT],
            positiveAction = { onAction(BravoVioDetailAction.RejectMandatory) }
        )
    }
}

/**
 * The view model is resolved through Koin by default; callers can pass their own instance instead.
 */
@Composable
fun BravoVioDetailScreenRoot(
    onNavigate: (EnvironmentsEvent) -> Unit,
    scaffoldState: AppScaffoldState,
    viewModel: LegalDetailViewModel = koinViewModel()
) {
    // Reading the state through a delegate means this composable recomposes whenever the view
    // model publishes a new state.
    val state by viewModel.state
    val context = LocalContext.current
    // loadScreen is started through ShiftsCalendarRefreshEffect, which decides when the screen
    // data is (re)loaded.
    ShiftsCalendarRefreshEffect { viewModel.loadScreen() }
    // Events are one-shot outcomes of actions and are handled here, outside the state, so they are
    // not replayed on recomposition.
    ShiftsCalendarEffects(viewModel.events) { event ->
        when (event) {
            // NavigateBack maps to the host's Close.
            BravoVioDetailEvent.NavigateBack -> onNavigate(EnvironmentsEvent.Close)
            is BravoVioDetailEvent.OpenDocument ->
                try {
                    // Hands the URL to any installed app that can view it, using the composition's
                    // context.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
                } catch (e: ActivityNotFoundException) {
                    // No installed app can open this URL, so the document is not opened.
                }
        }
    }
    BravoVioDetailScreen(
        scaffoldState = scaffoldState,
        state = state,
        action = { action ->
            viewModel.handleAction(
                action
            )
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BravoVioDetailTopbar(
    scaffoldState: AppScaffoldState,
    state: BravoVioDetailState,
    onAction: (BravoVioDetailAction) -> Unit
) {
    // Registers this screen's top bar with the shared scaffold
    scaffoldState.initState(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = state.strings[MessageKey.LEGAL_TEXTS])
                },
                navigationIcon = {
                    IconButton(onClick = { onAction(BravoVioDetailAction.NavigateUp) }) {
                        // With contentDescription null, the back arrow has no spoken label of its
                        // own.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Colors.primary,
                    navigationIconContentColor = Colors.surface,
                    titleContentColor = Colors.surface
                )
            )
        }
    )
}

/**
 * Stateless screen: everything it shows comes from state, and every interaction goes out through
 * action.
 */
@Composable
fun BravoVioDetailScreen(
    scaffoldState: AppScaffoldState,
    state: BravoVioDetailState,
    action: (BravoVioDetailAction) -> Unit
) {
    // The top bar is registered on every composition, so its title reflects the current strings
    // even while loading or showing an error.
    BravoVioDetailTopbar(
        scaffoldState = scaffoldState,
        state = state,
        onAction = action
    )

    // Branch order sets priority: loading beats an error, and an error beats loaded content; if
    // none applies, no body is drawn, though the top bar and dialogs still are.
    when {
        // Comparing with true treats anything other than true as not loading.
        state.isLoading == true -> {
            loadingSpinner()
        }

        state.error != null -> {
            errorMessage(error = state.error)
        }

        state.legal != null -> {
            BravoVioDetailContent(
                button = state.strings[MessageKey.SEND],
                legal = state.legal,
                selectedOption = state.selectedOption,
                action = action,
                isEditable = state.isEditable
            )
        }
    }
    // This dialog depends only on showRequiredDocumentDialog, not on the branch above, so it can appear
    // over loading or error content.
    if (state.showRequiredDocumentDialog) {
        // Pressing OPEN_DOCUMENT sends the OpenDocument action; opening the URL itself happens
        // later, through the OpenDocument event handled in the root.
        DefaultDialog(
            title = state.strings[MessageKey.WARNING],
            body = state.strings[MessageKey.WARNING_LEGAL_TEXT_DOCUMENT],
            onDismiss = { action(BravoVioDetailAction.DismissDialog) },
            negativeButtonDesc = state.strings[MessageKey.CANCEL],
            negativeAction = { action(BravoVioDetailAction.DismissDialog) },
            positiveButtonDesc = state.strings[MessageKey.OPEN_DOCUMENT],
            positiveAction = { action(BravoVioDetailAction.OpenDocument) }
        )
    }
    // The rejection dialogs are composed after the branch above, so, like the required-document
    // dialog, they depend only on their own flags.
    BravoVioDetailDialogs(state = state, onAction = action)
}
