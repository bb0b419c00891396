/*
 * Lets blocking code call callback-style code. The block receives a continuation, and the calling
 * thread waits until the block resumes it. It runs on Dispatchers.Default unless another
 * dispatcher is given.
 */
package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object BlockRunner {
    @JvmStatic
    fun <T> runBlocking(block: (Continuation<T>) -> Unit): T = runOnDispatcher(block = block)

    // Blocks the calling thread until the callback-style block resumes its continuation.
    @JvmStatic
    fun <T> runOnDispatcher(
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
        block: (Continuation<T>) -> Unit
    ): T = kotlinx.coroutines.runBlocking(dispatcher) { suspendCoroutine(block) }
}
