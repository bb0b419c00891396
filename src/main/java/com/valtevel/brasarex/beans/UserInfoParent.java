/*
 * Holds the parent group of a UserInfo field, its id, name and sort order, as Gson reads them from
 * JSON; missing keys keep empty strings and order 0.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoParent implements Serializable {

    @SerializedName("parent_id")
    private String parentId = "";
    @SerializedName("parent_name")
    private String parentName = "";
    @SerializedName("parent_order")
    private int parentOrder = 0;

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public int getParentOrder() {
        return parentOrder;
    }
}
