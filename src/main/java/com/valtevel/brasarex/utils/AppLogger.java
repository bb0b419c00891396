package com.valtevel.brasarex.utils;

/**
 * The app's logger: Logger2 under the name most callers use, with the short error form.
 */
public abstract class AppLogger extends Logger2 {

    public static void e(String tag, String message) {
        error(tag, message, null);
    }
}
