package com.valtevel.brasarex.utils.exceptions;

/**
 * The user is not assigned to what was asked for (403).
 */
public class NotAssignedException extends HappyException {

    public NotAssignedException() {
        super();
    }
}
