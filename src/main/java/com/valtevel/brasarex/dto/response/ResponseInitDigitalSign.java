package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

public class ResponseInitDigitalSign extends BaseDto {
    /**
     * Has no default value, so getLink may return null.
     */
    @c_2("link")
    private String link;

    public String getLink() {
        return link;
    }
}
