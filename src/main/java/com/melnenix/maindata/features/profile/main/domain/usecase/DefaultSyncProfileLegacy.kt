/*
 * Reads the current user's raw profile from the repository and returns it as a nullable string,
 * with errors becoming null; it calls the repository directly, not the scheduler.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import am.GetCurrentUserUseCase
import result.Result
import org.koin.core.annotation.Single
import usecase.SyncProfileLegacyUseCase
import repository.ProfileRepository

@Single
class DefaultSyncProfileLegacy(
    private val repository: ProfileRepository,
    private val getCurrentUser: GetCurrentUserUseCase
) : SyncProfileLegacyUseCase {
    override suspend operator fun invoke(): String? {
        val currentUserId = getCurrentUser()
        // No target id is taken, so only the current user's raw profile is read.
        return when (val result = repository.getProfileRaw(currentUserId)) {
            is Result.Error -> null
            is Result.Success -> result.data
        }
    }
}
