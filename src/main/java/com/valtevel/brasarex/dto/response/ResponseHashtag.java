/*
 * Holds the hashtag list read from the hashtags key.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Hashtag;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseHashtag extends BaseDto {

    @SerializedName("hashtags")
    private ArrayList<Hashtag> hashtags = new ArrayList<>();

    public ArrayList getHashtags() {
        return hashtags;
    }

    /**
     * A null argument becomes an empty list, so this setter never leaves the field null for
     * getHashtags to return.
     */
    public void setHashtags(final ArrayList hashtags) {
        if(hashtags == null)
            this.hashtags = new ArrayList<>();
        else
            this.hashtags = hashtags;
    }
}
