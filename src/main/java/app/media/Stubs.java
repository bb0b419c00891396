package app.media;

/**
 * Offers only the static reset below; no instance state exists.
 */
public abstract class Stubs {

    // Intentionally does nothing
    public static void reset() {}

}
