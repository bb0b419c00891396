/*
 * An internal use case that sends an UpsertUserInfo to the repository and reports the outcome as a
 * Boolean result.
 */
package com.melnenix.features.profile.personalInfo.domain.usecase

import app.userinfo2.UpsertUserInfo
import org.koin.core.annotation.Single
import result.Result
import repositories.InformationRepository
import usecases.UpsertUserInfoUseCase

@Single
internal class DefaultUpsertUserInfo(
    private val repository: InformationRepository
): UpsertUserInfoUseCase {
    override suspend fun invoke(data: UpsertUserInfo): Result<Boolean> {
        val result = repository.upsertPersonalInfo(
            data
        )
        // A success yields true whatever the repository returned, and an error keeps its original
        // value, so callers never receive Success(false).
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success ->  Result.Success(true)
        }
    }
}
