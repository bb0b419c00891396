/*
 * Resolves the current user and returns the repository's Flow of profile data for a target user,
 * for callers to collect.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import am.GetCurrentUserUseCase
import kotlinx.coroutines.flow.Flow
import model.ProfileData
import org.koin.core.annotation.Single
import usecase.GetProfileUseCase
import repository.ProfileRepository

@Single
class DefaultGetProfile(
    private val repository: ProfileRepository,
    private val getCurrentUser: GetCurrentUserUseCase
) : GetProfileUseCase {
    override suspend operator fun invoke(requestedUserId: String?): Flow<ProfileData?> {
        // The id is read once, at invoke time; the returned flow keeps this id even if the current
        // user changes later.
        val currentUserId = getCurrentUser()
        return repository.getProfile(currentUserId, requestedUserId ?: currentUserId)
    }
}
