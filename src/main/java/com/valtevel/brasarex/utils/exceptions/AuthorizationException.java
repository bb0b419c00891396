package com.valtevel.brasarex.utils.exceptions;

/**
 * The session is no longer accepted by the server (401); screens answer it by logging out.
 */
public class AuthorizationException extends HappyException {

    public AuthorizationException() {
        super();
    }

    public AuthorizationException(String message) {
        super(message);
    }
}
