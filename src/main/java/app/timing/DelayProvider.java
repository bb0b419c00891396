/*
 * Defines default methods that give delay values and delay operations taking a continuation; an
 * implementation can override any of them.
 */
package app.timing;

import l5.z_2;

import geometry.f_2;

public interface DelayProvider {
    /**
     * The default returns f_2.b.c() whatever the duration and mode; getRangeDelay does the same
     * for any min and max.
     */
    default long getDelay(long duration, int mode) {
        return f_2.b.c();
    }

    /**
     * Delegates to the static defaultDelay, passing this as the provider, so an overriding
     * implementation can still call the shared behaviour.
     */
    default Object delay(long duration, ci0.e_2 continuation) {
        return DelayProvider.defaultDelay(this, duration, continuation);
    }

    default long getRangeDelay(long min, long max, int mode) {
        return f_2.b.c();
    }

    default Object delayRange(long min, long max, ci0.e_2 continuation) {
        return DelayProvider.defaultDelayRange(this, min, max, continuation);
    }

    /**
     * Returns z_2.b(z_2.b.a()) whatever the provider, duration or continuation; defaultDelayRange
     * returns the same.
     */
    static Object defaultDelay(DelayProvider provider, long duration, ci0.e_2 continuation) {
        return z_2.b(z_2.b.a());
    }

    static Object defaultDelayRange(DelayProvider provider, long min, long max, ci0.e_2 continuation) {
        return z_2.b(z_2.b.a());
    }
}
