/*
 * Submits a security code to verify one user info entry and converts the repository's result into
 * Result<Boolean>.
 */
package com.melnenix.features.profile.personalInfo.domain.usecase

import org.koin.core.annotation.Single
import result.Result
import repositories.InformationRepository
import usecases.VerifyUserInfo

@Single
class DefaultVerifyUserInfo(
    private val repository: InformationRepository
):VerifyUserInfo {
    override suspend fun invoke(userInfoId: Int, securityCode: String): Result<Boolean> {
        val result = repository.verifyPersonalInfo(userInfoId,securityCode)
        // A success maps to true, and any repository error comes back only as Result.Error, so
        // this code never returns Success(false).
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(true)
        }
    }
}
