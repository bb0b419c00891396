/*
 * Saves the user through ConfigRepository.setCurrentUser; because of the block body, invoke
 * returns Unit and drops any repository result.
 */
package com.melnenix.core.config.domain.usecase

import am.SetCurrentUserUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetCurrentUserDefault(
    private val repository: ConfigRepository
) : SetCurrentUserUseCase {
    override suspend fun invoke(user: String) {
        repository.setCurrentUser(user)
    }
}
