/*
 * Holds an id, title, image and content parsed by Gson from string keys; each defaults to an empty
 * string, and only title and content have getters.
 */
package com.valtevel.brasarex.dto.response;

import com.google.gson.annotations.SerializedName;

public class ResponseRecord {
    @SerializedName("id")
    private String id = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("image")
    private String image = "";
    @SerializedName("content")
    private String content = "";

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
