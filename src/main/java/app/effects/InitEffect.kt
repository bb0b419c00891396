package app.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Runs [onInit] once, when the composable first enters the composition. */
@Composable
fun InitEffect(onInit: () -> Unit) {
    LaunchedEffect(Unit) { onInit() }
}
