/*
 * Stores the FCM token by forwarding it to ConfigRepository.setFCMToken and returning that
 * suspending call's result.
 */
package com.melnenix.core.config.domain.usecase

import am.SetFCMTokenUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetFCMTokenDefault(
    private val repository: ConfigRepository
) : SetFCMTokenUseCase {
    override suspend fun invoke(token: String) = repository.setFCMToken(token)
}
