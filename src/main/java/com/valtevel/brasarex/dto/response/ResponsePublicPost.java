/*
 * Carries one Story read from the post key; getPost returns null when the key is absent, because
 * the field has no default.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

public class ResponsePublicPost extends BaseDto {
    @SerializedName("post")
    Story post;

    public Story getPost() {
        return post;
    }
}
