/*
 * Parses an id, name, image and record list. Only the records can be read, and getRecords swaps a
 * null list for an empty one before returning it.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Record;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseIndexWiki extends BaseDto {
    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("image")
    private String image = "";

    @SerializedName("records")
    private ArrayList<Record> records = new ArrayList<>();

    public ArrayList getRecords() {
        if(records == null)
            records = new ArrayList<>();

        return records;
    }
}
