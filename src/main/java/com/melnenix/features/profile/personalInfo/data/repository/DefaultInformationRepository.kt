/*
 * Implements InformationRepository by passing each call to the remote datasource and returning its
 * result as is, with no caching, mapping or error handling added here.
 */
package com.melnenix.features.profile.personalInfo.data.repository

import org.koin.core.annotation.Single
import app.userinfo2.UpsertUserInfo
import datasource.InformationRemoteDatasource
import repositories.InformationRepository

@Single
class DefaultInformationRepository(
    private val remote: InformationRemoteDatasource,
): InformationRepository {

    override suspend fun getUserInfoTypes() = remote.getUserInfoTypes()

    override suspend fun removePersonalInfo(userInfoId: Int) = remote.removeUserInfo(userInfoId)

    override suspend fun upsertPersonalInfo(userInfoUpsert: UpsertUserInfo) =
        remote.upsertUserInfo(userInfoUpsert)

    /**
     * Arguments keep their order, and each return type is inferred from the matching datasource
     * method.
     */
    override suspend fun verifyPersonalInfo(userInfoId: Int, securityCode: String) =
        remote.verifyUserInfo(userInfoId, securityCode)
}
