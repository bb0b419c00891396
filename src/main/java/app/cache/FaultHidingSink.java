/*
 * Wraps an l0_2 sink so that IOExceptions from writing, flushing or closing go to a callback
 * instead of being thrown. After a write failure, later writes stop reaching the wrapped sink.
 * flush and close still delegate each time, so the callback can run more than once. Exceptions
 * other than IOException pass through unchanged.
 */
package app.cache;

import java.io.IOException;

import mi0.l_2;

import app.io.streams.e_2;
import app.io.streams.l0_2;
import app.io.streams.m_2;

public final class FaultHidingSink extends m_2 {
    private final l_2 onException;
    private boolean hasErrorOccurred;

    public FaultHidingSink(l0_2 sink, l_2 function1) {
        super(sink);
        this.onException = function1;
    }

    @Override
    public void V0(e_2 buffer, long j) {
        // Once an error has been seen, j is handed to buffer.skip instead of super.V0, so nothing
        // more is written to the wrapped sink.
        if (this.hasErrorOccurred) {
            buffer.skip(j);
            return;
        }
        try {
            // keeps the IOException catch legal
            if (false) {
                throw (IOException) null;
            }
            super.V0(buffer, j);
        } catch (IOException e) {
            this.hasErrorOccurred = true;
            this.onException.invoke(e);
        }
    }

    @Override
    public void flush() {
        try {
            // keeps the IOException catch legal
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            this.hasErrorOccurred = true;
            this.onException.invoke(e);
        }
    }

    @Override
    public void close() {
        try {
            // keeps the IOException catch legal
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            this.hasErrorOccurred = true;
            this.onException.invoke(e);
        }
    }
}
