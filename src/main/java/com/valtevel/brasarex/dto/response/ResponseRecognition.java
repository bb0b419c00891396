/*
 * Holds a recognition parsed by Gson: numeric ids, a code, a document and a URL, each defaulting
 * to 0 or an empty string when its key is absent. The nested textData object has no default, so
 * getTextData returns null unless the response includes textData.
 */
package com.valtevel.brasarex.dto.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseRecognition implements Serializable {
    @SerializedName("recognition_id")
    private int recognitionId = 0;
    @SerializedName("award_type_id")
    private int awardTypeId = 0;
    @SerializedName("code")
    private String code = "";
    @SerializedName("document")
    private String document = "";
    @SerializedName("url")
    private String url = "";
    @SerializedName("textData")
    private ResponseTextData textData;

    public int getAwardTypeId() {
        return awardTypeId;
    }

    public String getCode() {
        return code;
    }

    public String getDocument() {
        return document;
    }

    public ResponseTextData getTextData() {
        return textData;
    }

    public String getUrl() {
        return url;
    }
}
