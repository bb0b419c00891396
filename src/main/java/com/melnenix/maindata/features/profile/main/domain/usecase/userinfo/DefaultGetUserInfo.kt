package com.melnenix.maindata.features.profile.main.domain.usecase.userinfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single
import usecase.GetProfileUseCase
import usecases.GetUserInfo
import mapper.UserInfoTypesMapper
import user.UserInfoField

@Single
class DefaultGetUserInfo(
    private val getProfile: GetProfileUseCase,
) : GetUserInfo {
    /**
     * Maps each profile emission to its user info list, as the screen's fields. A null profile or null list makes !! throw
     * NullPointerException, ending the flow.
     */
    override suspend fun invoke(userId: String): Flow<List<UserInfoField>> =
        getProfile(userId).map {
            val userExperienceEntities = it?.userInfo
            userExperienceEntities!!.map(UserInfoTypesMapper::fromEntity)
        }
}
