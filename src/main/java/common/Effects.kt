package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import kotlinx.coroutines.flow.Flow

/**
 * Collects a screen's one-shot events (navigation, effects) while the composable is shown and
 * hands each to [onEvent].
 */
@Composable
fun <T> ShiftsCalendarEffects(events: Flow<T>, onEvent: (T) -> Unit) {
    val handler = rememberUpdatedState(onEvent)
    LaunchedEffect(events) {
        events.collect { handler.value(it) }
    }
}

/** Runs [onRefresh] each time the screen comes back to the foreground (and when first shown). */
@Composable
fun ShiftsCalendarRefreshEffect(onRefresh: () -> Unit) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { onRefresh() }
}
