package mapper

import app.content.DefaultContentEntity
import app.profile.response2.UserInfoTypesResponse
import domain.UserInfoTypes
import user.UserInfoField
import userinfo.InfoSection
import zt.UserInfoEntity
import userinfotype.UserInfoType

/**
 * Maps the server's personal information list to the domain. An absent hidden_editable (-1) takes
 * editable_by_user's value, as the legacy profile did.
 */
object UserInfoTypesMapper {
    fun toDomain(model: UserInfoTypesResponse): UserInfoTypes = UserInfoTypes(
        userInfo = model.dto.map {
            // Flags mean yes only for 1, so isVisible is true unless hidden is exactly 1. With
            // hiddenEditable -1 and editableByUser 1, isHideable is true. With hiddenEditable 0,
            // isHideable is false whatever editableByUser is.
            UserInfoField(
                id = it.userInfoId,
                type = UserInfoType(it.type),
                idType = it.idTypeUserInfo,
                title = it.title,
                value = it.value,
                barcodes = it.values.map { content -> DefaultContentEntity(key = content.key, value = content.value) },
                isVisible = it.hidden != 1,
                isHideable = (if (it.hiddenEditable == -1) it.editableByUser else it.hiddenEditable) == 1,
                isVerified = it.verified == 1,
                isVerifiable = it.verifiable == 1,
                key = it.key,
                section = InfoSection(it.parent.parentId, it.parent.parentName, it.parent.parentOrder),
                position = it.order,
                isEditable = it.editableByUser == 1,
                isDeletable = it.editableByUser == 1,
                primaryLink = it.url,
                secondaryLink = it.documentUrl,
            )
        },
    )

    /** A field of the stored profile as the personal information screen lists it. */
    fun fromEntity(it: UserInfoEntity): UserInfoField = UserInfoField(
        id = it.userInfoId,
        type = it.type,
        idType = it.idTypeUserInfo,
        title = it.title,
        value = it.value,
        barcodes = it.values,
        isVisible = !it.hidden,
        isHideable = it.hiddenEditable,
        isVerified = it.verified,
        isVerifiable = it.verifiable,
        key = it.key,
        section = InfoSection(it.parent.parentId, it.parent.parentName, it.parent.parentOrder),
        position = it.order,
        isEditable = it.editableByUser,
        isDeletable = it.editableByUser,
        primaryLink = it.url,
        secondaryLink = it.documentUrl,
    )
}
