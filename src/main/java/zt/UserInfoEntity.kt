/*
 * Holds one user info record as an immutable kotlinx.serialization data class. No property has a
 * default, so decoding fails when any field is missing from the input.
 */
package zt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import userinfotype.UserInfoType
import app.content.DefaultContentEntity

/**
 * SerialName fixes the serial name, so moving or renaming this class leaves its serialized name
 * unchanged.
 */
@Serializable
@SerialName("com.example.features.profile.main.data.datasource.local.entities.userinfo.UserInfoEntity")
data class UserInfoEntity (
    val userInfoId: Int,
    val type: UserInfoType,
    val title: String,
    val value: String,
    val hidden: Boolean,
    val icon: String,
    val key: String,
    val visibleToUser: Boolean,
    val editableByUser: Boolean,
    val order: Int,
    val parent: UserInfoParentEntity,
    val hiddenEditable: Boolean,
    val maxCount: Int,
    val documentUrl: String,
    val documentId: String,
    val url: String,
    val idTypeUserInfo: Int,
    val verified: Boolean,
    val verifiable: Boolean,
    val values: List<DefaultContentEntity>,
    val highlightType: Int,
)
