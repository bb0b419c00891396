/*
 * Connection-failure exception whose message is looked up once through SessionStore when the class
 * loads.
 */
package com.valtevel.brasarex.utils.exceptions;

import com.valtevel.brasarex.utils.SessionStore;

public class ConnectionServiceException extends HappyException {
    static private  String message = SessionStore.getText("CONNECTION_ERROR");

    public ConnectionServiceException(){
        super(message);
    }
}
