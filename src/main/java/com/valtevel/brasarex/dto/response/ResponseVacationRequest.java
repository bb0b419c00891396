package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

/**
 * This field has no getter or setter in this class.
 */
public class ResponseVacationRequest extends BaseDto {

    @c_2("requested")
    private double days;
}
