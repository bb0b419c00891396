package storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key/value store that screens use to hand values to the next screen (the selected
 * client id, the product field being edited, the chosen products, the accent colour). Values live
 * until {@link #clear()} or the process ends.
 */
public final class SessionStorage {

    private static final Map<String, Object> VALUES = new HashMap<>();

    private SessionStorage() {
    }

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static synchronized Object get(String key) {
        return VALUES.get(key);
    }

    public static synchronized Object get(String key, Object defaultValue) {
        return getOrDefault(key, defaultValue);
    }

    public static synchronized Object getOrDefault(String key, Object defaultValue) {
        Object value = VALUES.get(key);
        return value != null ? value : defaultValue;
    }

    public static synchronized void clear() {
        VALUES.clear();
    }
}
