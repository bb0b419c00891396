/*
 * Fetches the available user info types from the repository and returns them rewrapped as
 * Result<Any?>.
 */
package com.melnenix.features.profile.personalInfo.domain.usecase

import org.koin.core.annotation.Single
import result.Result
import repositories.InformationRepository
import usecases.GetUserInfoTypes

@Single
class DefaultGetUserInfoTypes(
    private val repository: InformationRepository
): GetUserInfoTypes {
    override suspend fun invoke(): Result<Any?> {
        val result = repository.getUserInfoTypes()
        // Building a new Result widens the success type to Any?, and the data and error carry over
        // unchanged.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success ->  Result.Success(result.data)
        }
    }
}
