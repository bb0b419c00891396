/*
 * Holds one page of multimedia items plus the current page and the total page count, defaulting to
 * empty or 0 when their keys are absent.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Multimedia;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseMultimedia extends BaseDto {

    @SerializedName("total_pages")
    private int totalPages = 0;

    @SerializedName("page")
    private int page = 0;

    @SerializedName("per_page")
    private int perPage = 0;

    @SerializedName("multimedia_content")
    private ArrayList<Multimedia> multimedia = new ArrayList<>();

    /**
     * Returns the stored list itself without a null check.
     */
    public ArrayList<Multimedia> getMultimedia() {
        return multimedia;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
