/*
 * Passes through the stored current version from ConfigRepository with a suspending invoke;
 * nothing here parses or compares it.
 */
package com.melnenix.core.config.domain.usecase

import am.GetCurrentVersionUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetCurrentVersionDefault(private val repository: ConfigRepository) : GetCurrentVersionUseCase {
    override suspend fun invoke() = repository.getCurrentVersion()
}
