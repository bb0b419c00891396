package com.valtevel.brasarex.utils.exceptions;

/**
 * The server asks for a newer app version; screens answer it with the update check.
 */
public class VersionRequirementException extends HappyException {

    public VersionRequirementException() {
        super();
    }
}
