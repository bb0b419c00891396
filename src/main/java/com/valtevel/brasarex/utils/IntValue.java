/*
 * Immutable holder of one int, fixed at construction and read with getValue.
 */
package com.valtevel.brasarex.utils;

public final class IntValue implements HelperMarker {

    private final int value;

    public IntValue(int value) { this.value = value; }

    public final int getValue() { return this.value; }

}
