/*
 * Enumerates four edge positions, in ordinal order START, TOP, BOTTOM, END.
 */
package com.valtevel.brasarex.utils;

public enum EdgePosition {START, TOP, BOTTOM, END}
