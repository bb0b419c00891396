package mapper

import app.userinfo2.UpsertUserInfo
import personalinfo.request.UpsertUserInfoRequest

/** Builds the server's request from a personal information change; hidden travels as 0/1. */
object UpsertUserInfoMapper {
    fun toRequest(model: UpsertUserInfo): UpsertUserInfoRequest = UpsertUserInfoRequest(
        userInfoId = model.userInfoId,
        type = model.type.code,
        idTypeUserInfo = model.idTypeUserInfo,
        value = model.value,
        hidden = if (model.hidden) 1 else 0,
    )
}
