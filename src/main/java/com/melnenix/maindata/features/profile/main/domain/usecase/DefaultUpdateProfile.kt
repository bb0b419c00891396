/*
 * Passes a user id and a raw response string to the repository's profile update and returns its
 * Boolean outcome unchanged.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import org.koin.core.annotation.Single
import usecase.UpdateProfileUseCase
import repository.ProfileRepository

@Single
class DefaultUpdateProfile(
    private val repository: ProfileRepository
) : UpdateProfileUseCase {
    override suspend operator fun invoke(userId: String, rawResponse: String): Boolean =
        repository.updateProfile(userId, rawResponse)
}
