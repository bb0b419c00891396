/*
 * Routes ErrorMessage values through one shared flow: emit publishes to whoever is collecting, and
 * observedErrors hands out a read-only view to subscribers.
 */
package com.melnenix.core.errorhandler.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.annotation.Single
import errorhandling.ErrorHandler
import errorhandling.ErrorMessage

@Single
class DefaultErrorHandler: ErrorHandler {
    /**
     * Created with no replay or buffer, so messages emitted while nobody collects are dropped, and
     * emit waits until every current collector has taken the message.
     */
    private val observedErrors = MutableSharedFlow<ErrorMessage>()

    override suspend fun emit(msg: ErrorMessage) {
        observedErrors.emit(msg)
    }

    fun observedErrors(): Flow<ErrorMessage> = observedErrors.asSharedFlow()
}
