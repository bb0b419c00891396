package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

/**
 * Wraps a single post under the "post" key.
 */
public class ResponsePublicPost extends BaseDto {
    @c_2("post")
    Story post;

    public Story getPost() {
        return post;
    }
}
