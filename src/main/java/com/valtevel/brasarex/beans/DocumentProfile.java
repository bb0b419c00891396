/*
 * Describes a document location as a container and a file name, with a type code from the TYPE_
 * constants, private and external flags, and a date-time string. securityPin carries no
 * SerializedName and is filled through setSecurityPin.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentProfile implements Serializable
{
    public static final int TYPE_CONTAINER = 0;
    public static final int TYPE_FILE = 1;
    public static final int TYPE_ALL_FILE = -1;
    @SerializedName("container") private String container = "";
    @SerializedName("file_name") private String fileName = "";
    /**
     * Defaults to 0, which equals TYPE_CONTAINER, when the key is missing.
     */
    @SerializedName("type") private int type = 0;
    @SerializedName("private") private int privateAccess = 0;
    @SerializedName("datetime") private String dateTime = "";
    @SerializedName("external") private int external = 0;
    /**
     * Starts empty and is set only through setSecurityPin.
     */
    private String securityPin = "";

    public String getContainer() { return container; }

    public String getDateTime() { return dateTime; }

    public String getFileName() { return fileName; }

    public String getSecurityPin() { return securityPin; }

    public int getType() { return type; }

    public boolean isExternal() { return CommonUtils.isTypeOne(external); }

    public boolean isPrivateAccess() { return CommonUtils.isTypeOne(privateAccess); }

    /**
     * True only for -1; TYPE_CONTAINER and TYPE_FILE both give false.
     */
    public boolean isTypeAllDocuments() { return type == TYPE_ALL_FILE; }

    public void setContainer(String container) { this.container = container; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public void setSecurityPin(String securityPin) { this.securityPin = securityPin; }

    public void setType(int type) { this.type = type; }
}
