/*
 * Builds a Scaffold wrapper that is driven by a shared ScaffoldState. rememberScaffoldState
 * creates the state holders once for each set of arguments. The wrapper reads each holder's value
 * into Material3's Scaffold. The content lambda receives the same state, so it can change the bars
 * and colors, and that recomposes the wrapper.
 */
package app.environments.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color

/** Material3 scaffold whose slots, colors and FAB position are taken from [state]; content is shown in a clipped box inside the inner padding. */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    state: ScaffoldState = rememberScaffoldState(),
    content: @Composable ((ScaffoldState) -> Unit),
) {
    // This call resolves to Material3's Scaffold through its named parameters, not to this
    // function recursively. Each slot is read through .value during composition, so a later write
    // to any holder recomposes this wrapper with the new slot.
    Scaffold(
        modifier = modifier,
        topBar = state.topBar.value,
        bottomBar = state.bottomBar.value,
        snackbarHost = state.snackbarHost.value,
        floatingActionButton = state.floatingActionButton.value,
        floatingActionButtonPosition = state.floatingActionButtonPosition.value,
        containerColor = state.containerColor.value,
        contentColor = state.contentColor.value,
    ) { innerPadding ->
        Box(
            modifier =
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .clipToBounds(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Content gets the same state instance, so it can call initState or set holders
            // directly. fillMaxSize comes before padding, so the box fills the area inside the
            // bars, and clipToBounds keeps content from drawing under them.
            content.invoke(state)
        }
    }
}

/**
 * Returns the remembered ScaffoldState, built anew only when an argument changes; a rebuild
 * replaces all seven holders. The contentColor default follows the final containerColor.
 */
@Composable
fun rememberScaffoldState(
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(containerColor),
): ScaffoldState = remember(
    topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition, containerColor, contentColor
) {
    // Each argument is wrapped in a fresh holder, so values written later survive until a key
    // differs from the previous call's, for example a lambda that captures a changed value. A
    // rebuild then discards those writes.
    ScaffoldState(
        mutableStateOf(topBar),
        mutableStateOf(bottomBar),
        mutableStateOf(snackbarHost),
        mutableStateOf(floatingActionButton),
        mutableStateOf(floatingActionButtonPosition),
        mutableStateOf(containerColor),
        mutableStateOf(contentColor),
    )
}
