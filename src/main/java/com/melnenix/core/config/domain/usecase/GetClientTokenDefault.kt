/*
 * Supplies the client token by suspending on ConfigRepository.getClientToken and passing its
 * result through unchanged, as a Koin single.
 */
package com.melnenix.core.config.domain.usecase

import am.GetClientTokenUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetClientTokenDefault(
    private val repository: ConfigRepository
) : GetClientTokenUseCase {
    override suspend fun invoke() = repository.getClientToken()
}
