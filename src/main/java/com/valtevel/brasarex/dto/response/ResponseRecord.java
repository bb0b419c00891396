package com.valtevel.brasarex.dto.response;

import fk.c_2;

/**
 * One record entry with id, title, image and content. Only content and title have getters.
 */
public class ResponseRecord {
    @c_2("id")
    private String id = "";
    @c_2("title")
    private String title = "";
    @c_2("image")
    private String image = "";
    @c_2("content")
    private String content = "";

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
