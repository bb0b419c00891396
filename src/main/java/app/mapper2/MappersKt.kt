/*
 * Turns client-code responses into app client models. The response's client becomes a ClientConfig
 * wrapped in a ClientWrapper, and its custom text becomes CustomText. Nullable strings such as
 * name, passwordUrl, domains and the colors fall back to empty strings.
 */
package app.mapper2

import app.client.ClientConfig
import app.client.ClientWrapper
import app.client.CustomText
import clientcode.response.ClientCode
import clientcode.response.ClientCodeResponse
import clientcode.response.CustomTextResponse

val ClientCodeResponse.toClientWrapper: ClientWrapper
    get() = ClientWrapper(
        clientConfig = client.toClientConfig,
    )

/**
 * Fields without an elvis operator pass through unchanged, so their types must already fit
 * ClientConfig. Some fields are renamed: registrationEnable becomes registrationEnabled,
 * registered becomes isRegistered, and rememberPassword becomes isRememberPassword.
 */
val ClientCode.toClientConfig: ClientConfig
    get() = ClientConfig(
        clientId = clientId,
        name = name ?: "",
        identifierPlaceholder = identifierPlaceholder,
        registrationUrl = registrationUrl,
        passwordUrl = passwordUrl ?: "",
        registrationEnabled = registrationEnable ?: "",
        typeLogin = typeLogin ?: "",
        loginExternal = loginExternal ?: "",
        profileImage = profileImage ?: "",
        logoResource = logoResource ?: "",
        isRegistered = registered,
        modeMsg = modeMsg,
        loginPlatformName = loginPlatformName,
        loginUserInfo = loginUserInfo,
        loginRedirect = loginRedirect,
        customText = customText.toCustomText,
        publicUser = publicUser,
        domains = domains ?: "",
        logo = logo ?: "",
        secondColor = secondColor ?: "",
        clientApi = clientApi ?: "",
        thirdColor = thirdColor ?: "",
        isRememberPassword = rememberPassword,
        logoBn = logoBn,
        color = color,
        mode = mode,
        primaryColor = primaryColor
    )

/**
 * Maps forgot1, forgot2, register1 and register2 one to one onto the numbered message fields.
 */
val CustomTextResponse.toCustomText: CustomText
    get() = CustomText(
        forgotMessage1 = forgot1,
        forgotMessage2 = forgot2,
        registerMessage1 = register1,
        registerMessage2 = register2
    )
