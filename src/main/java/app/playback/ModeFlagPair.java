/*
 * Immutable value pairing an integer mode with an on/off flag, where equality compares both fields
 * and DEFAULT holds mode 0 with the flag off.
 */
package app.playback;

import androidx.annotation.Nullable;

public final class ModeFlagPair {
    public final int mode;
    public final boolean enabled;
    public static final ModeFlagPair DEFAULT = new ModeFlagPair(0, false);

    public ModeFlagPair(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ModeFlagPair that = (ModeFlagPair) o;
        return mode == that.mode && enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        // Shifting mode left one bit leaves the low bit for the flag, so mode 3 with the flag on
        // hashes to 6 + 1 = 7.
        return (mode << 1) + (enabled ? 1 : 0);
    }
}
