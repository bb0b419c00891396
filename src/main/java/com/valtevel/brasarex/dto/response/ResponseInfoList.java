package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

import java.util.ArrayList;

public class ResponseInfoList extends BaseDto {
    @c_2("areas")
    ArrayList<CompanyArea> groups = new ArrayList<>();

    /**
     * A null groups list is replaced with an empty one on first read.
     */
    public ArrayList getGroups() {
        if (groups == null)
            groups = new ArrayList<>();
        return groups;
    }
}
