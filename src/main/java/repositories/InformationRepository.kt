package repositories

import app.userinfo2.UpsertUserInfo
import domain.UserInfoTypes
import result.Result

/** The user's personal information: read, changed, removed and verified on the server. */
interface InformationRepository {
    suspend fun getUserInfoTypes(): Result<UserInfoTypes>
    suspend fun removePersonalInfo(userInfoId: Int): Result<UserInfoTypes>
    suspend fun upsertPersonalInfo(userInfoUpsert: UpsertUserInfo): Result<UserInfoTypes>
    suspend fun verifyPersonalInfo(userInfoId: Int, securityCode: String): Result<Boolean>
}
