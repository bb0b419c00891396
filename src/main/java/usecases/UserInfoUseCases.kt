package usecases

import app.userinfo2.UpsertUserInfo
import result.Result

interface DeleteUserInfo {
    suspend operator fun invoke(userInfoId: Int): Result<Boolean>
}

interface GetUserInfoTypes {
    suspend operator fun invoke(): Result<Any?>
}

interface UpsertUserInfoUseCase {
    suspend operator fun invoke(data: UpsertUserInfo): Result<Boolean>
}

interface VerifyUserInfo {
    suspend operator fun invoke(userInfoId: Int, securityCode: String): Result<Boolean>
}

/** The personal information fields of the profile of [userId], as they change. */
interface GetUserInfo {
    suspend operator fun invoke(userId: String): kotlinx.coroutines.flow.Flow<List<user.UserInfoField>>
}

/** The history of changes to the personal information of the profile of [userId], as it changes. */
interface GetUserInfoHistory {
    suspend operator fun invoke(userId: String): kotlinx.coroutines.flow.Flow<List<app.profile.userinfolog.UserInfoLogEntity>>
}
