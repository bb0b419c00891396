package com.valtevel.brasarex.dto.response;

import fk.c_2;

import java.io.Serializable;

/**
 * Fields use standard OpenID Connect claim names alongside custom ones; all default to null, and
 * exp and iat stay strings, not parsed numbers. Only employeeNumber and sub are exposed.
 */
public class ResponseOpenID implements Serializable {
    @c_2("nonce")
    private String nonce;

    @c_2("employee_number")
    private String employeeNumber;

    @c_2("last_name")
    private String lastName;

    @c_2("iss")
    private String iss;

    @c_2("iat")
    private String iat;

    @c_2("user_uuid")
    private String userUUID;

    @c_2("scim_id")
    private String scim_id;

    @c_2("jti")
    private String jti;

    @c_2("sid")
    private String sid;

    @c_2("sub")
    private String sub;

    @c_2("exp")
    private String exp;

    @c_2("aud")
    private String aud;

    @c_2("first_name")
    private String firstName;

    @c_2("login_name")
    private String loginName;

    @c_2("mail")
    private String mail;

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public String getSub() {
        return sub;
    }
}
