package com.valtevel.brasarex.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineRunner {
    @JvmStatic
    fun <T> runBlocking(block: (Continuation<T>) -> Any?): T {
        return runWithDispatcher(block = block)
    }

    // Blocks the calling thread until the block returns its result, or resumes the continuation it
    // is given after returning COROUTINE_SUSPENDED (a Java call of a suspend function).
    @JvmStatic
    fun <T> runWithDispatcher(dispatcher: CoroutineDispatcher = Dispatchers.IO, block: (Continuation<T>) -> Any?): T {
        return kotlinx.coroutines.runBlocking(dispatcher) {
            suspendCoroutineUninterceptedOrReturn { continuation -> block(continuation.intercepted()) }
        }
    }
}
