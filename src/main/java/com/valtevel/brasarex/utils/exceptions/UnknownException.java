/*
 * Unknown-failure exception whose message text is fetched once from SessionStore at class load.
 */
package com.valtevel.brasarex.utils.exceptions;

import com.valtevel.brasarex.utils.SessionStore;

public class UnknownException extends  HappyException {
    private static String message = SessionStore.getText("UNKNOWN_ERROR");

    public UnknownException(){
        super(message);
    }
}
