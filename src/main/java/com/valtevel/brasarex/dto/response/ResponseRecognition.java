package com.valtevel.brasarex.dto.response;

import fk.c_2;

import java.io.Serializable;

/**
 * A recognition with its award type, code and document. textData has no initializer and may be
 * null.
 */
public class ResponseRecognition implements Serializable {
    @c_2("recognition_id")
    private int recognitionId = 0;
    @c_2("award_type_id")
    private int awardTypeId = 0;
    @c_2("code")
    private String code = "";
    @c_2("document")
    private String document = "";
    @c_2("url")
    private String url = "";
    @c_2("textData")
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
