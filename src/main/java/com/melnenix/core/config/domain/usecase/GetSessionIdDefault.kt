/*
 * Suspends to read the session id String from ConfigRepository and returns it without validating
 * or generating one.
 */
package com.melnenix.core.config.domain.usecase

import am.GetSessionIdUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetSessionIdDefault(
    private val repository: ConfigRepository
) : GetSessionIdUseCase {
    override suspend fun invoke(): String = repository.getSessionId()
}
