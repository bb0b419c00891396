package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtevel.brasarex.AndroidApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's own flags and small values (login state, saved credentials, counters, dismissed
 * banners, the chat port), kept in one SharedPreferences file of the application. A missing
 * value reads as null, false or 0.
 */
public final class AppPreferences {

    private static final String FILE = "app_preferences";

    private AppPreferences() {
    }

    private static SharedPreferences prefs() {
        return AndroidApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setEnabled(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean isFlagEnabled(String key) {
        return getBoolean(key);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** The pending notifications, as the JSON that was stored under "notifications". */
    public static String getNotifications() {
        return getString("notifications");
    }

    public static void saveDismissedBanner(String bannerId) {
        Set<String> ids = new HashSet<>(prefs().getStringSet("dismissed_banners", new HashSet<>()));
        ids.add(bannerId);
        prefs().edit().putStringSet("dismissed_banners", ids).apply();
    }

    public static boolean isBannerHidden(String bannerId) {
        return prefs().getStringSet("dismissed_banners", new HashSet<>()).contains(bannerId);
    }

    /** The chat port that worked last, tried first on the next connection. */
    public static void savePort(String port) {
        putString("chat_port", port);
    }

    public static String getSelectedPort() {
        return getString("chat_port");
    }
}
