/*
 * Acts as a one-shot latch tied to layout. The first onGloballyPositioned call resumes every
 * suspended await caller and empties the list. After that, await returns at once.
 */
package app.lazy.layout

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnGloballyPositionedModifier

internal class ChangeStatusListener : OnGloballyPositionedModifier {
    /**
     * Set once and never reset, so any later call does nothing.
     */
    private var closed = false
    private val continuations = ArrayList<Continuation<Unit>>()

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        if (!closed) {
            closed = true
            continuations.forEach { it.resume(Unit) }
            continuations.clear()
        }
    }

    // Suspends until the listener has been notified once.
    suspend fun await() {
        // Checked before suspending, so a caller that arrives after the first layout pass never
        // waits.
        if (closed) return

        var waiter: CancellableContinuation<Unit>? = null
        try {
            suspendCancellableCoroutine { cont ->
                waiter = cont
                continuations.add(cont)
            }
        } finally {
            // On cancellation this takes the cancelled continuation out of the list so it is not
            // resumed later. After a normal resume the list is already cleared, so the removal
            // does nothing.
            waiter?.let { continuations.remove(it) }
        }
    }
}
