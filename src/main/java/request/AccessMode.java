/*
 * Four access modes, each fixing a readable flag and a writable flag, together covering every
 * combination of the two booleans.
 */
package request;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccessMode {
    ENABLED(true, true),
    READ_ONLY(true, false),
    WRITE_ONLY(false, true),
    DISABLED(false, false);

    // Entry list over all constants of this enum.
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final boolean readable;
    private final boolean writable;

    AccessMode(boolean readable, boolean writable) {
        this.readable = readable;
        this.writable = writable;
    }

    public final boolean isReadable() {
        return this.readable;
    }

    public final boolean isWritable() {
        return this.writable;
    }
}
