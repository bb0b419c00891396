/*
 * Runs the repository's profile image sync and reduces its result to a nullable string: the
 * success data, or null on error.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import result.Result
import org.koin.core.annotation.Single
import usecase.SyncMicrosoftProfileImageUseCase
import repository.ProfileRepository

@Single
class DefaultSyncMicrosoftProfileImage(
    private val repository: ProfileRepository
) : SyncMicrosoftProfileImageUseCase {
    override suspend operator fun invoke(): String? {
        // Callers get no error detail, because every error becomes null.
        return when (val result = repository.syncMicrosoftProfileImage()) {
            is Result.Error -> null
            is Result.Success -> result.data
        }
    }
}
