/*
 * Stores the given client identifier by forwarding it to ConfigRepository.setClientIdentifier,
 * returning whatever that call returns, without validation.
 */
package com.melnenix.core.config.domain.usecase

import am.SetClientIdentifierUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetClientIdentifierDefault(
    private val repository: ConfigRepository,
) : SetClientIdentifierUseCase {
    override suspend fun invoke(identifier: String) = repository.setClientIdentifier(identifier)
}
