/*
 * Creates two static values once, when the class loads, by passing a private factory method
 * reference to c0_2.h for each, then returns them from static getters so every caller shares the
 * same two instances.
 */
package app.data.flow;

import b3.c0_2;
import b3.f3_2;

public abstract class Providers {

    private static final f3_2 firstProvider =
            c0_2.h(null, Providers::createFirstProvider, 1, null);

    private static final f3_2 secondProvider =
            c0_2.h(null, Providers::createSecondProvider, 1, null);

    private static final Action createFirstProvider() {
        return null;
    }

    private static final Action createSecondProvider() {
        return null;
    }

    public static final f3_2 getFirstProvider() {
        return firstProvider;
    }

    public static final f3_2 getSecondProvider() {
        return secondProvider;
    }
}
