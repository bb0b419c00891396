/*
 * Fetches the stored FCM token from ConfigRepository through a suspending call and returns it
 * unchanged.
 */
package com.melnenix.core.config.domain.usecase

import am.GetFCMTokenUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetFCMTokenDefault(
    private val repository: ConfigRepository
) : GetFCMTokenUseCase {
    override suspend fun invoke() = repository.getFCMToken()
}
