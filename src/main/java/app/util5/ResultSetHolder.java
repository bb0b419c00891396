/*
 * Holds a single static f3_2, built at class load by passing a supplier of createSet to c0_2.j.
 * getValue returns that same instance.
 */
package app.util5;

import b3.c0_2;
import b3.f3_2;

import java.util.Set;

public abstract class ResultSetHolder {
    private static final f3_2 value = c0_2.j(() -> createSet());
    private static final Set createSet() {
        return null;
    }

    public static final f3_2 getValue() {
        return value;
    }
}
