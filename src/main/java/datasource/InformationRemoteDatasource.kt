/*
 * Declares the personal-information calls. Each call wraps its answer in a Result. Reading,
 * upserting and removing all answer with UserInfoTypes, while verifying an item with a security
 * code answers only with a Boolean.
 */
package datasource

import app.userinfo2.UpsertUserInfo
import domain.UserInfoTypes
import result.Result

/** The company's server's personal information routes (api/user_info, api/item_user_info, ...). */
interface InformationRemoteDatasource {
    suspend fun getUserInfoTypes(): Result<UserInfoTypes>
    suspend fun upsertUserInfo(userInfoUpsert: UpsertUserInfo): Result<UserInfoTypes>
    suspend fun removeUserInfo(userInfoId: Int): Result<UserInfoTypes>
    suspend fun verifyUserInfo(userInfoId: Int, securityCode: String): Result<Boolean>
}
