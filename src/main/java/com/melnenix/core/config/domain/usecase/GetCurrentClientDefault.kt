/*
 * Koin single that exposes the repository's current client through a suspending invoke, returning
 * whatever ConfigRepository.getCurrentClient yields.
 */
package com.melnenix.core.config.domain.usecase

import am.CardsRepository
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetCurrentClientDefault(
    private val repository: ConfigRepository
) : CardsRepository {
    override suspend fun invoke() = repository.getCurrentClient()
}
