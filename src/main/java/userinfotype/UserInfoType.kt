package userinfotype

import kotlinx.serialization.Serializable

/**
 * The kind of a personal information field, by the server's type code: 1 a phone number, 2 an
 * e-mail address (both verifiable), 11 a birthday (a date kept without its year); other codes
 * hold plain text.
 */
@Serializable
@JvmInline
value class UserInfoType(val code: Int) {
    companion object {
        val USER_INFO_PHONE = UserInfoType(1)
        val USER_INFO_EMAIL = UserInfoType(2)
        val USER_INFO_BIRTHDAY = UserInfoType(11)

        fun isPhone(type: UserInfoType): Boolean = type == USER_INFO_PHONE

        fun isDate(type: UserInfoType): Boolean = type == USER_INFO_BIRTHDAY

        fun isText(type: UserInfoType): Boolean = !isPhone(type) && !isDate(type)
    }
}
