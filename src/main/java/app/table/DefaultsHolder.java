/*
 * Lazily creates one shared EmptyDefaults on first call and returns it afterwards.
 */
package app.table;

public abstract class DefaultsHolder {
    private static DefaultsHolder instance;

    public static DefaultsHolder getInstance() {
        if (instance == null) {
            instance = new EmptyDefaults();
        }
        return instance;
    }
}
