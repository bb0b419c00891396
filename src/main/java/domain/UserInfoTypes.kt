package domain

import user.UserInfoField

/** The user's personal information fields as the server lists them after a read or a change. */
data class UserInfoTypes(
    val userInfo: List<UserInfoField>,
)
