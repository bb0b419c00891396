package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Multimedia;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

import java.util.ArrayList;

/**
 * page and totalPages default to 0; getMultimedia returns the list itself with no null guard.
 */
public class ResponseMultimedia extends BaseDto {

    @c_2("total_pages")
    private int totalPages = 0;

    @c_2("page")
    private int page = 0;

    @c_2("per_page")
    private int perPage = 0;

    @c_2("multimedia_content")
    private ArrayList<Multimedia> multimedia = new ArrayList<>();

    public ArrayList getMultimedia() {
        return multimedia;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
