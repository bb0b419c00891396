/*
 * Base unchecked exception; getCode returns 0 with both constructors, since nothing else assigns
 * code.
 */
package com.valtevel.brasarex.utils.exceptions;

public class HappyException extends RuntimeException{
    private int code;

    public HappyException() {
        code = 0;
    }

    public int getCode() {
        return code;
    }

    public HappyException(String message){
        super(message);
    }
}
