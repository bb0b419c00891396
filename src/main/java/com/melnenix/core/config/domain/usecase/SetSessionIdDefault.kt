/*
 * Forwards the session id to ConfigRepository.setSessionId and returns that result; the id is
 * neither generated nor checked.
 */
package com.melnenix.core.config.domain.usecase

import am.SetSessionIdUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetSessionIdDefault(
    private val repository: ConfigRepository
) : SetSessionIdUseCase {
    override suspend fun invoke(sessionId: String) = repository.setSessionId(sessionId)
}
