package com.valtevel.brasarex.dto.response;

import fk.c_2;

public class ResponseCheckSignStatus {

    @c_2("sign_status")
    private int signStatus;

    /**
     * signStatus has no initializer, so this reads 0 until a value is set.
     */
    public int getSignStatus() {
        return signStatus;
    }
}
