/*
 * Reads the ydev mode Boolean through ConfigRepository.getYdevModeStatus and returns it unchanged;
 * SetYdevModeDefault writes through setYdevModeStatus.
 */
package com.melnenix.core.config.domain.usecase

import am.GetYdevModeUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetYdevModeDefault(
    private val repository: ConfigRepository
) : GetYdevModeUseCase {
    override suspend fun invoke(): Boolean = repository.getYdevModeStatus()
}
