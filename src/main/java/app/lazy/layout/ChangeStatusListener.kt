package app.lazy.layout

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.layout.i0_2
import app.layout.p_2

internal class ChangeStatusListener : i0_2 {
    /**
     * Set once and never reset, so any later g call does nothing.
     */
    private var closed = false
    private val continuations = ArrayList<Continuation<Unit>>()

    override fun g(changes: p_2) {
        if (!closed) {
            closed = true
            continuations.forEach { it.resume(Unit) }
            continuations.clear()
        }
    }

    // Suspends until the listener has been notified once.
    suspend fun await() {
        // Once closed, this returns without suspending.
        if (closed) return

        var waiter: CancellableContinuation<Unit>? = null
        try {
            suspendCancellableCoroutine { cont ->
                waiter = cont
                continuations.add(cont)
            }
        } finally {
            // Also runs on cancellation, so a cancelled waiter is not left in the list.
            continuations.remove(waiter)
        }
    }
}
