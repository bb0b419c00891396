package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.GroupContentHome;
import com.valtevel.brasarex.dto.BaseDto;

import java.util.ArrayList;

/**
 * The groups the user can show on the home wall (JsonResponseParser.parseHomeGroups).
 */
public class ResponseHomeGroups extends BaseDto {

    private ArrayList<GroupContentHome> groups = new ArrayList<>();

    public ArrayList<GroupContentHome> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<GroupContentHome> groups) {
        this.groups = groups;
    }
}
