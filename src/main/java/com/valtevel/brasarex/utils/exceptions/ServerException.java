/*
 * Server-failure exception whose message text is fetched once from SessionStore at class load.
 */
package com.valtevel.brasarex.utils.exceptions;

import com.valtevel.brasarex.utils.SessionStore;

public class ServerException extends  HappyException {
    private static String message = SessionStore.getText("SERVER_ERROR");

    public ServerException(){
        super(message);
    }
}
