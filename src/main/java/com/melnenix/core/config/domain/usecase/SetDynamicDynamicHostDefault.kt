/*
 * Forwards the host String to ConfigRepository.setDynamicHost; nothing here checks that it is a
 * well-formed host.
 */
package com.melnenix.core.config.domain.usecase

import am.SetDynamicHost
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetDynamicDynamicHostDefault(
    private val repository: ConfigRepository
) : SetDynamicHost {
    override suspend fun invoke(host: String) = repository.setDynamicHost(host)
}
