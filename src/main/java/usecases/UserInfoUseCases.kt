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
