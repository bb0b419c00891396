package callbacks;

/**
 * A callback with no value: the dialog tells its caller that the action was chosen.
 */
public interface SimpleCallback {
    void call();
}
