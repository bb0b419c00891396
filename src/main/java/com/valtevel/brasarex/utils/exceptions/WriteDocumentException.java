package com.valtevel.brasarex.utils.exceptions;

/**
 * A downloaded document could not be written to storage.
 */
public class WriteDocumentException extends HappyException {

    public WriteDocumentException(String message) {
        super(message);
    }
}
