package ui.timer;

import layout.PackedSize;
import layout.PopupPositionResult;

import app.draw.DefaultValues;
import timing.TimerFlags;

/**
 * A factory of Timer
 */
public abstract class TimerFactory {

    /**
     * Creates a timer and applies the given flags to it.
     */
    public static final Timer create(
        DefaultValues clock,
        long duration,
        long interval,
        int flags
    ) {
        // The last constructor argument is always null here.
        Timer timer = new Timer(clock, duration, interval, null);
        timer.setFlags(flags);

        return timer;
    }

    /**
     * Calls create, replacing each argument whose bit is set in the mask by its default.
     */
    public static /* synthetic */ Timer createTimerWithDefaults$default(
            DefaultValues defaultValues,
            long duration,
            long interval,
            int flags,
            int mask,
            Object marker) {

        // Bit 2 replaces duration, bit 4 replaces interval and bit 8 replaces flags. The clock
        // argument is never replaced.
        if ((mask & 2) != 0) {
            duration = PopupPositionResult.Companion.getDefault();
        }
        if ((mask & 4) != 0) {
            int width = defaultValues.getWidth();
            // Width goes in the high 32 bits and height in the low 32. The mask stops a negative
            // height from sign-extending over the width. For example, width 100 and height 50 pack
            // to (100L << 32) | 50.
            interval = PackedSize.of(defaultValues.getHeight() & 0xffffffffL | (long) width << 32);
        }
        if ((mask & 8) != 0) {
            flags = TimerFlags.Companion.getDefault();
        }

        return create(defaultValues, duration, interval, flags);
    }
}
