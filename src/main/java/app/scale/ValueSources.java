/*
 * Factory that wraps a ValueHolder in a ValueSourceImpl and returns it as a ValueSource.
 */
package app.scale;

public abstract class ValueSources {

    public static final ValueSource of(ValueHolder valueHolder) {
        return new ValueSourceImpl(valueHolder);
    }

}
