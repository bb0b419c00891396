package ydev;

/**
 * Why sending or clearing the developer-mode (ydev) logs failed.
 */
public class YdevError extends Exception {

    public YdevError(String message) {
        super(message);
    }

    public YdevError(String message, Throwable cause) {
        super(message, cause);
    }
}
