/*
 * Wraps an AtomicBoolean so one boolean can be read and written across threads with each write
 * visible to later reads.
 */
package flags;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlag {

    private final AtomicBoolean value;

    public AtomicFlag(boolean value) {
        this.value = new AtomicBoolean(value);
    }

    public final boolean getValue() {
        return value.get();
    }

    public final void setValue(boolean newValue) {
        value.set(newValue);
    }

}
