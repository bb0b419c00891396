/*
 * Saves the given client API String through ConfigRepository.setCurrentClientApi; it is the
 * counterpart of GetCurrentClientApiDefault, which calls getCurrentClientApi.
 */
package com.melnenix.core.config.domain.usecase

import am.SetCurrentClientApiUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetCurrentClientApiDefault(
    private val repository: ConfigRepository
) : SetCurrentClientApiUseCase {
    override suspend fun invoke(client: String) = repository.setCurrentClientApi(client)
}
