/*
 * Forwards the version String to ConfigRepository.setCurrentVersion and returns its result; no
 * version format is checked.
 */
package com.melnenix.core.config.domain.usecase

import am.SetCurrentVersionUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetCurrentVersionDefault(private val repository: ConfigRepository) : SetCurrentVersionUseCase {
    override suspend fun invoke(version: String) = repository.setCurrentVersion(version)
}
