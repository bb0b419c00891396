package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

public class ResponseFunc extends BaseDto {

    @c_2("func_value")
    private String funcValue = "";

    /**
     * Starts as "", so this returns "" unless a value replaces it.
     */
    public String getFuncValue() {
        return funcValue;
    }

}
