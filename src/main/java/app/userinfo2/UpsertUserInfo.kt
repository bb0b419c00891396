/*
 * Input for an upsert of one user info entry; userInfoId defaults to null.
 */
package app.userinfo2

import userinfotype.UserInfoType

data class UpsertUserInfo(
    val userInfoId: Int? = null,
    val type: UserInfoType,
    val idTypeUserInfo: Int,
    val value: String,
    val hidden: Boolean,
)
