/*
 * Renders a screen that shows a generated barcode or QR image inside a card, with a Download
 * button beneath it and a close button in the top bar. postCardScreenRoot reads PostCardState from
 * BarcodeViewModel, installs the top bar into the shared scaffold, and passes state down to
 * postCardScreenContent, which draws the card through codeCard. User taps become PostCardAction
 * values sent to viewModel.onAction. One-off results come back through eventFlow as a toast or as
 * navigation up.
 */
package barcode

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.environments.state.ScaffoldState
import app.locale.strings.Strings
import app.locale.keys.MessageKey
import barcodeformat.BarcodeFormat
import app.designsystem.components.loadingSpinner
import androidx.compose.ui.res.painterResource
import resources.Drawables
import app.theme.AppIcons
import app.theme.Colors
import app.theme.SelectedColor
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * Leaves the title empty and offers only a close control. The 35dp circle-clipped box sends
 * CloseClicked, and the unspecified container color leaves the bar without its own fill.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topAppBar(strings: Strings, action: (PostCardAction) -> Unit) {
    TopAppBar(
        title = {},
        actions = {
            Box(
                modifier = Modifier
                    .size(35.dp)
                    .clip(CircleShape)
                    .clickable { action.invoke(PostCardAction.CloseClicked) },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(Drawables.icClose),
                    contentDescription = strings[MessageKey.CLOSE],
                    tint = Colors.onPrimary
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Unspecified
        )
    )
}

@Composable
private fun codeCard(state: PostCardState) {
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(max = if (state.format == BarcodeFormat.CODE_39) 150.dp else 325.dp),
        shape = CardDefaults.shape,
        colors = CardDefaults.elevatedCardColors(
            containerColor = Colors.white
        ),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = 8.dp
        )
    ) {
        // While state.card is null, the card shows a spinner in the selected color. Once a bitmap
        // is present, it fills the card.
        state.card?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
            )
        } ?: loadingSpinner(color = Color(SelectedColor.instance.selectedColor.toULong()))
    }
}

@Composable
fun postCardScreenContent(state: PostCardState, action: (PostCardAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one after the card share the leftover height equally. That keeps the
        // text and card centred and pushes the button to the bottom.
        Spacer(modifier = Modifier.weight(1F))
        Text(
            text = when (state.format) {
                BarcodeFormat.CODE_39 -> state.strings[MessageKey.SCAN_OR_DOWNLOAD_BARCODE]
                else -> state.strings[MessageKey.SCAN_OR_DOWNLOAD_QR]
            },
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(32.dp))
        codeCard(state = state)
        Spacer(modifier = Modifier.weight(1F))
        Button(
            onClick = {
                action(PostCardAction.DownloadClicked)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.card != null,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(SelectedColor.instance.selectedColor.toULong())
            )
        ) {
            Text(text = state.strings[MessageKey.DOWNLOAD])
        }
    }
}

@Composable
fun postCardScreenRoot(
    scaffoldState: ScaffoldState?,
    onNavigateUp: () -> Unit,
    viewModel: BarcodeViewModel = koinViewModel()
) {

    // Reading through the delegate makes this composable recompose whenever the view model
    // publishes a new state.
    val state by viewModel.state

    val context = LocalContext.current

    // This runs on every recomposition, so the top bar always sees the current strings. With a
    // null scaffoldState, no top bar is installed and the close control is absent.
    scaffoldState?.initState(
        topBar = {
            topAppBar(strings = state.strings) {
                viewModel.onAction(it)
            }
        },
        containerColor = Color.Unspecified
    )

    // Each refresh signal reruns viewModel.initialize(), which can rebuild the state, card
    // included.
    ShiftsCalendarRefreshEffect(onRefresh = { viewModel.initialize() })

    ShiftsCalendarEffects(
        viewModel.eventFlow,
        onEvent =  {
            when (it) {
            is PostCardEvent.ShowMessage -> Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
            // Navigation happens only when the view model emits Dismissed. The close tap by itself
            // just reports an action.
            PostCardEvent.Dismissed -> onNavigateUp.invoke()
            }
        }
    )

    // Content actions go to the same onAction entry point as the top bar's close action.
    postCardScreenContent(
        state = state,
        action = {
            viewModel.onAction(it)
        }
    )

}
