package app.client

/**
 * A company's login options, texts, colours and API address, as the client-code answer gives them.
 */
data class ClientConfig(
    val clientId: Int,
    val name: String,
    val identifierPlaceholder: String,
    val registrationUrl: String,
    val passwordUrl: String,
    val registrationEnabled: String,
    val typeLogin: String,
    val loginExternal: String,
    val profileImage: String,
    val logoResource: String,
    val isRegistered: Int,
    val modeMsg: String,
    val loginPlatformName: String,
    val loginUserInfo: String,
    val loginRedirect: String,
    val customText: CustomText,
    val publicUser: Int,
    val domains: String,
    val logo: String,
    val secondColor: String,
    val clientApi: String,
    val thirdColor: String,
    val isRememberPassword: Int,
    val logoBn: String,
    val color: String,
    val mode: Int,
    val primaryColor: String
)
