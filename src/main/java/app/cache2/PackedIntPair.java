/*
 * Wraps a long that carries two ints. Static helpers pack, unpack, compare, hash and format the
 * raw long, so callers can work without the wrapper object.
 */
package app.cache2;

public final class PackedIntPair {

    // Two 32-bit ints packed into one long: the first in the high half, the second in the low half.
    public final long packed;

    private PackedIntPair(long packed0) {
        super();
        packed = packed0;
    }

    public static final PackedIntPair of(long packed0) {
        return new PackedIntPair(packed0);
    }

    /**
     * y0 is masked to its low 32 bits so a negative value's sign extension cannot overwrite x0.
     * pack(1, -1) gives 0x00000001FFFFFFFF, which highInt reads as 1 and lowInt as -1.
     */
    public static long pack(int x0, int y0) {
        long lowMask = (1L << 32) - (long)1;
        long value = (((long) x0) << 32)
                | (((long) y0) & lowMask);

        return packed(value);
    }

    /** Identity; returns the packed value unchanged. */
    public static long packed(long value) {
        return value;
    }

    /**
     * Any object that is not a PackedIntPair, null included, compares unequal; otherwise only the
     * packed longs are compared.
     */
    public static boolean equalsPacked(long left, Object right) {
        if (!(right instanceof PackedIntPair))
            return false;
        PackedIntPair other = (PackedIntPair)right;

        return left == other.getPacked();
    }

    public static final int highInt(long packed0) {
        return (int)(packed0 >> 32);
    }

    public static final int lowInt(long packed0) {
        return (int)(packed0 & (((long)1 << 32) - (long) 1));
    }

    public static int hashPacked(long packed0) {
        return Long.hashCode(packed0);
    }

    public static String formatPacked(long packed0) {
        return "(" + highInt(packed0) + ", " + lowInt(packed0) + ")";
    }

    @Override
    public boolean equals(Object other) {
        return equalsPacked(packed, other);
    }

    @Override
    public int hashCode() {
        return hashPacked(packed);
    }
    public final long getPacked() {
        return packed;
    }
    @Override
    public String toString() {
        return formatPacked(packed);
    }
}
