/*
 * Holds a set of OpenID Connect style claims, such as issuer, subject, audience and expiry,
 * together with employee, name, login and mail fields. Only the subject and the employee number
 * can be read.
 */
package com.valtevel.brasarex.dto.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseOpenID implements Serializable {
    @SerializedName("nonce")
    private String nonce;

    @SerializedName("employee_number")
    private String employeeNumber;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("iss")
    private String iss;

    @SerializedName("iat")
    private String iat;

    @SerializedName("user_uuid")
    private String userUUID;

    @SerializedName("scim_id")
    private String scim_id;

    @SerializedName("jti")
    private String jti;

    @SerializedName("sid")
    private String sid;

    @SerializedName("sub")
    private String sub;

    @SerializedName("exp")
    private String exp;

    @SerializedName("aud")
    private String aud;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("login_name")
    private String loginName;

    @SerializedName("mail")
    private String mail;

    /**
     * No field has a default and the class does not extend BaseDto, so this returns null when the
     * employee_number claim is absent.
     */
    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public String getSub() {
        return sub;
    }
}
