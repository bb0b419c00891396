/*
 * Publishes a named counter value to the system trace; on Android versions below Q, where
 * Trace.setCounter is unavailable, the call does nothing.
 */
package app.util4;

import android.os.Build;
import android.os.Trace;

public abstract class TraceUtilsKt {
    public static final void setTraceCounter(String name, long value)  {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.setCounter(name, value);
        }
    }
}
