/*
 * Tests whether a whole character buffer is blank, from index zero to its length.
 */
package app.core;

import input.CharBuffer;

public abstract class BlankChecks {

    public static final boolean isEmpty(CharBuffer charBuffer) {
        return charBuffer.isBlank(0, charBuffer.length());
    }
}
