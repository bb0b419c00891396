/*
 * Turns each profile emission into that profile's user info log list.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase.userinfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single
import app.profile.userinfolog.UserInfoLogEntity
import usecase.GetProfileUseCase
import usecases.GetUserInfoHistory

@Single
class DefaultGetUserInfoHistory(
    private val getProfile: GetProfileUseCase,
) : GetUserInfoHistory {
    override suspend fun invoke(userId: String): Flow<List<UserInfoLogEntity>> =
        getProfile(userId).map {
            val userExperienceEntities = it?.userInfoLogs
            // A null profile or a null log list makes !! throw NullPointerException, which ends
            // the flow.
            userExperienceEntities!!
        }
}
