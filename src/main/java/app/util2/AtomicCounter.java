/*
 * Integer counter usable from several threads, wrapping AtomicInteger. increment and decrement
 * apply each change atomically and return the new value, so concurrent callers each see a distinct
 * result.
 */
package app.util2;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter {
    private final AtomicInteger counter;

    public AtomicCounter(int initialValue) {
        this.counter = new AtomicInteger(initialValue);
    }

    public final int decrement() {
        return this.counter.decrementAndGet();
    }

    public final int get() {
        return this.counter.get();
    }

    public final int increment() {
        return this.counter.incrementAndGet();
    }
}
