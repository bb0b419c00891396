/*
 * Describes a client's configuration returned for a client code. This covers its id, login type,
 * logo and three colors, the client API, password and registration options with their links,
 * custom login texts, a mode with its message, and external-login settings. Gson fills the
 * annotated fields, while customMessage has no key and is set through its setter. A second
 * constructor builds an instance locally from seven values and leaves the rest at their initial
 * values. Int codes such as registered and login_external become booleans through
 * AppColors.isTypeOne.
 */
package com.valtevel.brasarex.dto.response;

import android.text.TextUtils;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.AppColors;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseClientCode extends BaseDto implements Serializable {

    @SerializedName("client_id")
    private int clientId = 0;
    @SerializedName("name")
    private String name = "";
    @SerializedName("type_login")
    private int typeLogin = 0;
    /**
     * This JSON key is camelCase, logoResource, unlike the snake_case keys around it.
     */
    @SerializedName("logoResource")
    private int logoResource = 0;
    @SerializedName("logo")
    private String logo = "";
    @SerializedName("logo_bn")
    private String logoBn = "";
    @SerializedName("color")
    private String color = "";
    @SerializedName("second_color")
    private String secondColor = "";
    @SerializedName("third_color")
    private String thirdColor = "";
    @SerializedName("client_api")
    private String clientApi = "";
    @SerializedName("remember_password")
    private int rememberPassword = 0;
    @SerializedName("password_url")
    private String passwordUrl = "";
    @SerializedName("registration_enabled")
    private int registrationEnable = 0;
    @SerializedName("registration_url")
    private String registrationUrl = "";
    @SerializedName("public_user")
    private int publicUser = 0;
    @SerializedName("custom_text")
    private CustomText customText = new CustomText();
    @SerializedName("mode")
    private int mode = 0;
    @SerializedName("mode_msg")
    private String modeMsg = "";
    /**
     * With no SerializedName, Gson maps this field by its own name, customMessage, and
     * setCustomMessage can overwrite it.
     */
    private String customMessage = "";
    @SerializedName("login_userinfo")
    private String loginUserInfo = "";
    /**
     * domains, loginPlatformName, loginHost and loginRedirect have no initial value, so their
     * getters can return null.
     */
    @SerializedName("domains")
    private String domains;
    @SerializedName("login_platform_name")
    private String loginPlatformName;
    @SerializedName("registered")
    private int registered = 0;
    @SerializedName("login_external")
    private int loginExternal = 0;
    @SerializedName("login_host")
    private String loginHost;
    @SerializedName("login_redirect")
    private String loginRedirect;
    @SerializedName("profile_image")
    private String profileImage = "";
    @SerializedName("identifier_placeholder")
    private String identifierPlaceholder = "";

    public String getClientApi(){
        // TextUtils.isEmpty is true for both null and empty, so callers always get a non-null
        // string.
        if(TextUtils.isEmpty(clientApi))
            return "";
        return clientApi;
    }

    public int getClientId() {
        return clientId;
    }

    public String getColor() {
        return color;
    }

    public CustomText getCustomText() {
        return customText;
    }

    public String getDomains() {
        return domains;
    }

    public String getIdentifierPlaceholder() {
        return identifierPlaceholder;
    }

    public String getLoginHost() {
        return loginHost;
    }

    public String getLoginPlatformName() {
        return loginPlatformName;
    }

    public String getLoginRedirect() {
        return loginRedirect;
    }

    public String getLoginUserInfo() {
        return loginUserInfo;
    }

    public String getLogo() {
        return logo;
    }

    public int getLogoResource() {
        return logoResource;
    }

    public int getMode() {
        return mode;
    }

    public String getModeMsg() {
        // A null mode_msg becomes an empty string and is stored back, so later calls skip the
        // check.
        if (modeMsg == null) {modeMsg="";}
        return modeMsg;
    }

    public String getPasswordUrl() {
        return passwordUrl;
    }

    public int getPublicUser() {
        return publicUser;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public int getRememberPassword() {
        return rememberPassword;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public int getTypeLogin() {
        return typeLogin;
    }

    public boolean isLoginExternal() {
        return AppColors.isTypeOne(loginExternal);
    }

    public boolean isRegistered() {
        return AppColors.isTypeOne(registered);
    }

    public int getRegistrationEnable() {
        return registrationEnable;
    }

    public ResponseClientCode(){}
    /**
     * Sets only these seven fields, mapping the registrationEnabled argument to
     * registrationEnable. Other strings with initializers stay empty, and domains, loginHost,
     * loginPlatformName and loginRedirect stay null.
     */
    public ResponseClientCode(int clientId, String logo, int logoResource, int rememberPassword, int registrationEnabled, int typeLogin, String color){
        this.clientId = clientId;
        this.logo = logo;
        this.logoResource = logoResource;
        this.rememberPassword = rememberPassword;
        this.registrationEnable = registrationEnabled;
        this.typeLogin = typeLogin;
        this.color = color;
    }

    public boolean hasHttpPasswordUrl(){
        // True only for a non-empty passwordUrl that begins with http, which also matches values
        // beginning https. A relative path or an empty value gives false.
        return !TextUtils.isEmpty(passwordUrl) && passwordUrl.startsWith("http");
    }

    public boolean hasHttpRegistrationUrl(){
        // Applies the same test as hasHttpPasswordUrl to registrationUrl.
        return !TextUtils.isEmpty(registrationUrl) && registrationUrl.startsWith("http");
    }

    /**
     * Holds four login texts under register_1, register_2, forgot_1 and forgot_2. It must be
     * Serializable for the enclosing Serializable object, which holds an instance, to serialize.
     */
    public static class CustomText implements Serializable {

        @SerializedName("register_1")
        private String register1 = "";
        @SerializedName("register_2")
        private String register2 = "";
        @SerializedName("forgot_1")
        private String forgot1 = "";
        @SerializedName("forgot_2")
        private String forgot2 = "";

        public String getForgot1() {
            return forgot1;
        }

        public String getForgot2() {
            return forgot2;
        }

        public String getRegister1() {
            return register1;
        }

        public String getRegister2() {
            return register2;
        }
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }
}
