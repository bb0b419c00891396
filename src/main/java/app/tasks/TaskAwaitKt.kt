/*
 * Suspends until a Play services Task finishes, then returns its result. A task that is already
 * complete is read without suspending: its exception is rethrown first, a cancelled task throws
 * CancellationException, and otherwise the result is returned. An incomplete task gets a
 * completion listener that resumes, cancels or fails the continuation in the same order.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> await(task: Task<T>): T = awaitImpl(task, null)
private suspend fun <T> awaitImpl(task: Task<T>, cancellable: CancellationTokenSource?): T = if (task.isComplete) {
    task.exception?.let { throw it }
    if (task.isCanceled) throw CancellationException("Task $task was cancelled normally.")
    task.result
}
 else suspendCancellableCoroutine<T> { continuation ->
    task.addOnCompleteListener(DirectExecutor) { completed ->
        val exception = completed.exception
        if (exception == null) {
            if (completed.isCanceled) {
                continuation.cancel()
            } else {
                continuation.resume(completed.result)
            }
        } else {
            continuation.resumeWithException(exception)
        }
    }
    // await passes null here, so cancelling the coroutine does not cancel the underlying task.
    if (cancellable != null) {
        continuation.invokeOnCancellation {
            cancellable.cancel()
        }
    }
}

/** Runs the completion listener on the thread that completes the task. */
private object DirectExecutor : Executor {
    override fun execute(r: Runnable) {
        r.run()
    }
}
