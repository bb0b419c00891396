package com.valtevel.brasarex.utils.exceptions;

/**
 * The server answered, but with an error; the message is the one to show the user.
 */
public class ServiceBadResponseException extends HappyException {

    public ServiceBadResponseException(String message) {
        super(message);
    }
}
