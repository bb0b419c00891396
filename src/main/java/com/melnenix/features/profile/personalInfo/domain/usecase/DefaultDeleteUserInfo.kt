/*
 * Removes one user info entry through the repository and reduces the outcome to a Boolean result.
 */
package com.melnenix.features.profile.personalInfo.domain.usecase

import org.koin.core.annotation.Single
import result.Result
import repositories.InformationRepository
import usecases.DeleteUserInfo

@Single
class DefaultDeleteUserInfo(
    private val repository: InformationRepository
): DeleteUserInfo {
    override suspend fun invoke(userInfoId: Int): Result<Boolean> {
        val result = repository.removePersonalInfo(userInfoId)
        // A success payload is dropped and replaced with true, while an error is rewrapped with
        // the same error value.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success ->  Result.Success(true)
        }
    }
}
