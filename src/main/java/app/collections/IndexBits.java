/*
 * Static int bit helpers.
 */
package app.collections;

import il0.f_2;
import app.collections.k_2;

public abstract class IndexBits {
    public static final int fieldAt(int value, int shift) {
        // Keeps the five bits starting at shift, so the result is always 0–31.
        return (value >> shift) & 31;
    }

    public static final f_2 unknownStatus() {
        return k_2.i.a();
    }

    public static final int roundDownToBlock(int value) {
        // Gives the multiple of 32 at or below value − 1: 32 gives 0, 33 gives 32, 64 gives 32.
        return (value - 1) & -32;
    }
}
