/*
 * Checked exception whose message is kept in its own field and returned unchanged by getMessage.
 */
package app.util5;

final class PollException extends Exception {
    private final String message;

    public PollException(String message) {
        super(message);
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
