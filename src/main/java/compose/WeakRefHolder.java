/*
 * Holds a value through a WeakReference, so keeping the holder does not stop garbage collection;
 * getReference returns null once the value is collected or cleared.
 */
package compose;

import java.lang.ref.WeakReference;

public final class WeakRefHolder<T> {
    private final WeakReference<T> reference;

    public WeakRefHolder(T reference) {
        this.reference = new WeakReference<>(reference);
    }

    public final void clearReference() {
        this.reference.clear();
    }

    public final T getReference() {
        return this.reference.get();
    }
}
