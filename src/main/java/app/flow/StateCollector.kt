package app.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Collects a screen's state and one-shot events while its owner is at least started; collection
 * stops when it goes to the background and starts again when it comes back.
 */
object StateCollector {

    /** Hands [onChange] each state whose slice differs from the last one by [isSame]. */
    fun <T> collectState(
        state: StateFlow<T>,
        scope: CoroutineScope,
        owner: LifecycleOwner,
        isSame: (T, T) -> Boolean,
        onChange: (T) -> Unit,
    ) {
        scope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.distinctUntilChanged(isSame).collect { onChange(it) }
            }
        }
    }

    fun <T> collectEvents(
        scope: CoroutineScope,
        events: Flow<T>,
        owner: LifecycleOwner,
        onEffect: (T) -> Unit,
    ) {
        scope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { onEffect(it) }
            }
        }
    }
}
