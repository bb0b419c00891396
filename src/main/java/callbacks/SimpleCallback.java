package callbacks;

/**
 * Told that something happened, with nothing to hand on (a dialog closed, an action was confirmed).
 */
public interface SimpleCallback {

    void call();
}
