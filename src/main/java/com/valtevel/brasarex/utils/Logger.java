/*
 * Static wrappers that pass a tag and message to LogDispatcher.shared at four levels. Only error
 * takes a Throwable, which callers such as FileDownloader pass as null.
 */
package com.valtevel.brasarex.utils;

import logging.LogDispatcher;

public abstract class Logger {

    public static void debug(String tag, String message) {
        LogDispatcher.shared.debug(tag, message);
    }

    public static void info(String tag, String message) {
        LogDispatcher.shared.info(tag, message);
    }

    public static void warning(String tag, String message) {
        LogDispatcher.shared.warning(tag, message);
    }

    public static void error(String tag, String message, Throwable cause) {
        LogDispatcher.shared.error(tag, message, cause);
    }

}
