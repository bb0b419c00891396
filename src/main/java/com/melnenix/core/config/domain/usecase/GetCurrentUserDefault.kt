/*
 * Suspends to fetch the current user String from ConfigRepository and returns it as is; registered
 * as a Koin single.
 */
package com.melnenix.core.config.domain.usecase

import am.GetCurrentUserUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetCurrentUserDefault(
    private val repository: ConfigRepository
) : GetCurrentUserUseCase {
    override suspend fun invoke(): String = repository.getCurrentUser()
}
