/*
 * Mutable one-slot box: getValue returns whatever the constructor or setValue last stored, null
 * included.
 */
package app.collections;

public final class ValueHolder {
    private Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }
}
