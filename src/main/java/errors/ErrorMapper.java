package errors;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import ydev.YdevError;

/**
 * Turns developer-mode (ydev) errors into the app's HappyException, so screens show them like any
 * server error.
 */
public final class ErrorMapper {

    private ErrorMapper() {
    }

    public static HappyException toHappyException(YdevError error) {
        HappyException exception = new HappyException(error.getMessage());
        exception.initCause(error);
        return exception;
    }
}
