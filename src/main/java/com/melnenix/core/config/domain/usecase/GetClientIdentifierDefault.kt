/*
 * Koin single that returns the client identifier straight from ConfigRepository, with no caching
 * or checks of its own.
 */
package com.melnenix.core.config.domain.usecase

import am.GetClientIdentifierUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetClientIdentifierDefault(
    private val repository: ConfigRepository,
) : GetClientIdentifierUseCase {

    override suspend fun invoke() = repository.getClientIdentifier()
}
