/*
 * Bad-response exception that also keeps the JSONArray of errors it is given, stored in a private
 * final field beside the message.
 */
package com.valtevel.brasarex.utils.exceptions;

import org.json.JSONArray;

public class ServiceBadResponseExceptionInformative extends ServiceBadResponseException {
    private final JSONArray errors;

    public ServiceBadResponseExceptionInformative(String message, JSONArray errors) {
        super(message);
        this.errors = errors;
    }
}
