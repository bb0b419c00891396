/*
 * Returns the current client API as a String, read with a suspending call to ConfigRepository;
 * nothing is transformed here.
 */
package com.melnenix.core.config.domain.usecase

import am.GetCurrentClientApiUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetCurrentClientApiDefault(
    private val repository: ConfigRepository
) : GetCurrentClientApiUseCase {
    override suspend fun invoke(): String = repository.getCurrentClientApi()
}
