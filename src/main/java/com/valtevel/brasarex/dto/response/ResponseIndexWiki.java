package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Record;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

import java.util.ArrayList;

public class ResponseIndexWiki extends BaseDto {
    @c_2("id")
    private String id = "";

    @c_2("name")
    private String name = "";

    @c_2("image")
    private String image = "";

    @c_2("records")
    private ArrayList<Record> records = new ArrayList<>();

    /**
     * A null list is replaced with an empty one and kept, so callers can iterate without a null
     * check.
     */
    public ArrayList getRecords() {
        if(records == null)
            records = new ArrayList<>();

        return records;
    }
}
