package logging;

import android.util.Log;

/**
 * Where the app's log lines go: the platform log, one call a level.
 */
public class LogDispatcher {

    public static final LogDispatcher shared = new LogDispatcher();

    public void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void warning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public void error(String tag, String message, Throwable cause) {
        Log.e(tag, String.valueOf(message), cause);
    }
}
