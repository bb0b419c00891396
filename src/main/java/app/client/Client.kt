/*
 * Carries one client's values as read-only properties, with a nested CustomText, and no logic
 * beyond what a data class generates.
 */
package app.client

/**
 * No field is nullable or defaulted, so every value must be given on construction, and equality
 * compares all of them.
 */
data class Client(
    val clientId: Int,
    val name: String,
    val typeLogin: Int,
    val logoResource: Int,
    val logo: String,
    val logoBn: String,
    val color: String,
    val secondColor: String,
    val thirdColor: String,
    val clientApi: String,
    val rememberPassword: Int,
    val passwordUrl: String,
    val registrationEnable: Int,
    val registrationUrl: String,
    val publicUser: Int,
    val customText: CustomText,
    val mode: Int,
    val modeMsg: String,
    val domains: String,
    val loginHost: String,
    val loginRedirect: String,
    val loginPlatformName: String,
    val loginUserInfo: String,
    val registered: Int,
    val loginExternal: Int,
    val profileImage: String,
    val identifierPlaceholder: String
)
