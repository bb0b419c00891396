/*
 * Supplies a fixed span count of six through an overridable method.
 */
package app.config3;

public abstract class SpanConfig {
    public int getSpanCount() {
        return 6;
    }
}
