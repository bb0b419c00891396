/*
 * Loads a profile once by first resolving the current user, then asking the repository for it with
 * both the caller's id and the target id.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import am.GetCurrentUserUseCase
import result.Result
import model.ProfileData
import org.koin.core.annotation.Single
import usecase.FetchProfileUseCase
import repository.ProfileRepository

@Single
class DefaultFetchProfile(
    private val repository: ProfileRepository,
    private val getCurrentUser: GetCurrentUserUseCase
) : FetchProfileUseCase {
    override suspend operator fun invoke(requestedUserId: String?): Result<ProfileData?> {
        val currentUserId = getCurrentUser()
        // A null request targets the current user, so invoke(null) for current user "u1" calls
        // fetchProfile("u1", "u1").
        return repository.fetchProfile(currentUserId, requestedUserId ?: currentUserId)
    }
}
