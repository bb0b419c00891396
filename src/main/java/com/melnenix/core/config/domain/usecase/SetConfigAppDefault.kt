/*
 * Hands a whole AppConfig to ConfigRepository.setConfigApp and returns that call's result; no
 * fields are inspected or split here.
 */
package com.melnenix.core.config.domain.usecase

import am.SetConfigAppUseCase
import bm.AppConfig
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetConfigAppDefault(
    private val repository: ConfigRepository
) : SetConfigAppUseCase {
    override suspend fun invoke(config: AppConfig) = repository.setConfigApp(config)
}
