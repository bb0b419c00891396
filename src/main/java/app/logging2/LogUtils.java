/*
 * Static helpers that forward a message, with zero, one or two arguments, to an SLF4J Logger at a
 * fixed level. Each public method picks the level and calls the private dispatcher for its
 * argument count, which switches on the Level enum to call the matching logger method. Plain
 * messages go out only at debug. One-argument messages go out at trace, debug or error, and
 * two-argument messages at trace, debug or info.
 */
package app.logging2;

import org.slf4j.Logger;
import org.slf4j.event.Level;

public abstract class LogUtils {
    public static void debug(Logger logger, String message) {
        logAt(Level.DEBUG, logger, message);
    }

    /**
     * Every Level constant has its own case, so the switch never drops a message. Whether it is
     * actually written is decided by the logger's own level setting.
     */
    private static void logAt(Level level, Logger logger, String message) {
        switch (level) {
            case TRACE:
                logger.trace(message);
                break;
            case DEBUG:
                logger.debug(message);
                break;
            case INFO:
                logger.info(message);
                break;
            case WARN:
                logger.warn(message);
                break;
            case ERROR:
                logger.error(message);
                break;
        }
    }

    public static void traceWithArg(Logger logger, String message, Object arg) {
        logAtWithArg(Level.TRACE, logger, message, arg);
    }

    public static void debugWithArg(Logger logger, String message, Object arg) {
        logAtWithArg(Level.DEBUG, logger, message, arg);
    }

    public static void errorWithArg(Logger logger, String message, Object arg) {
        logAtWithArg(Level.ERROR, logger, message, arg);
    }

    /**
     * Uses the logger's one-argument form, where arg fills the first {} placeholder in message;
     * for example, "user {}" with arg 7 logs "user 7".
     */
    private static void logAtWithArg(Level level, Logger logger, String message, Object arg) {
        switch (level) {
            case TRACE:
                logger.trace(message, arg);
                break;
            case DEBUG:
                logger.debug(message, arg);
                break;
            case INFO:
                logger.info(message, arg);
                break;
            case WARN:
                logger.warn(message, arg);
                break;
            case ERROR:
                logger.error(message, arg);
                break;
        }
    }

    public static void traceWithArgs(Logger logger, String message, Object arg1, Object arg2) {
        logAtWithArgs(Level.TRACE, logger, message, arg1, arg2);
    }

    public static void debugWithArgs(Logger logger, String message, Object arg1, Object arg2) {
        logAtWithArgs(Level.DEBUG, logger, message, arg1, arg2);
    }

    public static void infoWithArgs(Logger logger, String message, Object arg1, Object arg2) {
        logAtWithArgs(Level.INFO, logger, message, arg1, arg2);
    }

    /**
     * Two-argument form: placeholders are filled left to right, so "moved {} to {}" with 3 and 5
     * logs "moved 3 to 5".
     */
    private static void logAtWithArgs(Level level, Logger logger, String message, Object arg1, Object arg2) {
        switch (level) {
            case TRACE:
                logger.trace(message, arg1, arg2);
                break;
            case DEBUG:
                logger.debug(message, arg1, arg2);
                break;
            case INFO:
                logger.info(message, arg1, arg2);
                break;
            case WARN:
                logger.warn(message, arg1, arg2);
                break;
            case ERROR:
                logger.error(message, arg1, arg2);
                break;
        }
    }
}
