package com.valtevel.brasarex.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineRunner {
    @JvmStatic
    fun <T> runBlocking(block: (Continuation<T>) -> Unit): T {
        return runWithDispatcher(block = block)
    }

    // Blocks the calling thread until the block resumes the continuation it is given.
    @JvmStatic
    fun <T> runWithDispatcher(dispatcher: CoroutineDispatcher = Dispatchers.IO, block: (Continuation<T>) -> Unit): T {
        // If the block never resumes the continuation, the calling thread stays blocked forever.
        return kotlinx.coroutines.runBlocking(dispatcher) {
            suspendCoroutine { continuation -> block(continuation) }
        }
    }
}
