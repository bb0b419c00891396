package clientcode.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The company that a client code names, as the client-code route answers it: its login options,
 * texts, colours and API address. Every field has a default, so a partial answer still decodes.
 */
@Serializable
data class ClientCode(
    @SerialName("client_id")
    val clientId: Int = 0,
    val name: String? = null,
    @SerialName("identifier_placeholder")
    val identifierPlaceholder: String = "",
    @SerialName("registration_url")
    val registrationUrl: String = "",
    @SerialName("password_url")
    val passwordUrl: String? = null,
    @SerialName("registration_enabled")
    val registrationEnable: String? = null,
    @SerialName("type_login")
    val typeLogin: String? = null,
    @SerialName("login_external")
    val loginExternal: String? = null,
    @SerialName("profile_image")
    val profileImage: String? = null,
    @SerialName("logo_resource")
    val logoResource: String? = null,
    val registered: Int = 0,
    @SerialName("mode_msg")
    val modeMsg: String = "",
    @SerialName("login_platform_name")
    val loginPlatformName: String = "",
    @SerialName("login_user_info")
    val loginUserInfo: String = "",
    @SerialName("login_redirect")
    val loginRedirect: String = "",
    @SerialName("custom_text")
    val customText: CustomTextResponse = CustomTextResponse(),
    @SerialName("public_user")
    val publicUser: Int = 0,
    val domains: String? = null,
    val logo: String? = null,
    @SerialName("second_color")
    val secondColor: String? = null,
    @SerialName("client_api")
    val clientApi: String? = null,
    @SerialName("third_color")
    val thirdColor: String? = null,
    @SerialName("remember_password")
    val rememberPassword: Int = 0,
    @SerialName("logo_bn")
    val logoBn: String = "",
    val color: String = "",
    val mode: Int = 0,
    @SerialName("primary_color")
    val primaryColor: String = "",
)
