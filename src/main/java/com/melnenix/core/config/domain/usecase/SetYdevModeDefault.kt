/*
 * Writes the ydev mode flag through ConfigRepository.setYdevModeStatus, returning whatever that
 * suspending call returns.
 */
package com.melnenix.core.config.domain.usecase

import am.SetYdevModeUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetYdevModeDefault(
    private val repository: ConfigRepository
) : SetYdevModeUseCase {
    override suspend fun invoke(status: Boolean) = repository.setYdevModeStatus(status)
}
