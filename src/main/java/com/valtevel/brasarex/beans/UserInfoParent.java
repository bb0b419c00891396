package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;

/**
 * Parent entry of a UserInfo; ids and names are strings, order an int.
 */
public class UserInfoParent implements Serializable {

    @c_2("parent_id")
    private String parentId = "";
    @c_2("parent_name")
    private String parentName = "";
    @c_2("parent_order")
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
