package com.valtevel.brasarex.utils;

/**
 * The app's logger: Logger under the name most callers use, with the short error form.
 */
public abstract class AppLogger extends Logger {

    public static void e(String tag, String message) {
        error(tag, message, null);
    }
}
