package ydev;

/**
 * Told how sending the developer-mode (ydev) logs ended (the settings screen's callback).
 */
public interface YdevLogsCallback extends YdevCallback {
}
