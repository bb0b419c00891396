package com.valtevel.brasarex.utils.exceptions;

/**
 * Reported when a request is refused before it is sent (its own checks reject the input).
 */
public class BadRequestException extends HappyException {

    public BadRequestException() {
        super();
    }
}
