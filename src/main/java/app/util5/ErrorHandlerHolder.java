/*
 * Holds a single static y_2, built at class load by passing a supplier of createHandler to c0_2.j.
 * getHandler returns that same instance.
 */
package app.util5;

import b3.c0_2;
import b3.y_2;

public abstract class ErrorHandlerHolder {
    private static final y_2 handler = c0_2.j(() -> createHandler());
    private static final ErrorPredicate createHandler() {
        return null;
    }

    public static final y_2 getHandler() {
        return handler;
    }
}
