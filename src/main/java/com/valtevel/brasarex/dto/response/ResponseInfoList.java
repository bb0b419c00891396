/*
 * Holds the company areas from the areas key and exposes them through getGroups, which replaces a
 * null list with an empty one before returning it.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseInfoList extends BaseDto {
    @SerializedName("areas")
    ArrayList<CompanyArea> groups = new ArrayList<>();

    public ArrayList getGroups() {
        if (groups == null)
            groups = new ArrayList<>();
        return groups;
    }
}
