/*
 * Forwards the token to ConfigRepository.setClientToken in a suspending call; the argument is
 * passed on without checks.
 */
package com.melnenix.core.config.domain.usecase

import am.SetClientTokenUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetClientTokenDefault(
    private val repository: ConfigRepository
) : SetClientTokenUseCase {
    override suspend fun invoke(token: String) = repository.setClientToken(token)
}
