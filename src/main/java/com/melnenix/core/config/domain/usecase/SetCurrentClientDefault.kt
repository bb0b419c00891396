/*
 * Forwards the client String to ConfigRepository.setCurrentClient and returns that call's result,
 * with no validation in between.
 */
package com.melnenix.core.config.domain.usecase

import am.SetCurrentClientUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetCurrentClientDefault(
    private val repository: ConfigRepository
) : SetCurrentClientUseCase {
    override suspend fun invoke(client: String) = repository.setCurrentClient(client)
}
