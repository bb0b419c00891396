package domain

import user.UserInfo2

/** The user's personal information fields as the server lists them after a read or a change. */
data class UserInfoTypes(
    val userInfo: List<UserInfo2>,
)
