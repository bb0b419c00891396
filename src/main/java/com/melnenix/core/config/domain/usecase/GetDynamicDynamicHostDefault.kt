/*
 * Returns the dynamic host String read from ConfigRepository.getDynamicHost; its setter
 * counterpart calls ConfigRepository.setDynamicHost.
 */
package com.melnenix.core.config.domain.usecase

import am.GetDynamicHostUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetDynamicDynamicHostDefault(
    private val repository: ConfigRepository
) : GetDynamicHostUseCase {
    override suspend fun invoke(): String = repository.getDynamicHost()
}
