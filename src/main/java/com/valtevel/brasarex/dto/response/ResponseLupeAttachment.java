/*
 * Holds an attachment string and splits it around ";base64," into a leading type part and the
 * encoded data.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseLupeAttachment extends BaseDto implements Serializable {
    @SerializedName("file")
    private String file = "";

    /**
     * The string must contain the marker; without it, split gives one element and index 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getBase64Data() {
        return file.split(";base64,")[1];
    }

    public String getMimeType() {
        return file.split(";base64,")[0];
    }
}
