package app.compat;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.ExecutorCompat;

import java.io.File;
import java.util.concurrent.Executor;

public abstract class ContextCompat {

    private static final Object LOCK = new Object();

    public static int checkPermission(Context context, String permission){
        // Runs before the SDK branch, so the argument check applies at every API level.
        androidx.core.util.ObjectsCompat.requireNonNull(permission, "permission must be non-null");

        // Below API 33 the POST_NOTIFICATIONS permission is answered by
        // NotificationManagerCompat's areNotificationsEnabled().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Only this one permission is redirected. Every other permission, and this one on API
            // 33+, goes to the platform check below.
            if (TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled()
                        ? PackageManager.PERMISSION_GRANTED
                        : PackageManager.PERMISSION_DENIED;
            }
        }

        // Checks the current process and uid, so the answer is for this app only.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }


    /**
     * Calls the platform method with no version check. Callers must run on API 24 or later.
     */
    abstract static class Api24Impl {
        static Context getDeviceProtectedContext(Context context) {
            return context.createDeviceProtectedStorageContext();
        }
    }

    /**
     * Return a new Context object for the current Context but whose storage APIs are backed by
     * device-protected storage.
     */
    public static Context getDeviceProtectedContext(Context context) {
        return Api24Impl.getDeviceProtectedContext(context);
    }

    /**
     * No version check here either. getColor(int) and getSystemService(Class) need API 23 or
     * later.
     */
    abstract static class Api23Impl {
        static int getColor(Context context, int id) {
            return context.getColor(id);
        }

        static Object getSystemService(Context context, Class<?> serviceClass) {
            return context.getSystemService(serviceClass);
        }
    }

    /**
     * Returns a color associated with a particular resource ID and styled for the
     * current theme.
     */
    public static int getColor(Context context, int id) {
        return Api23Impl.getColor(context, id);
    }

    /**
     * Returns a color state list associated with a particular resource ID and
     * styled for the current theme.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        return ResourcesCompat.getColorStateList(context.getResources(), id, context.getTheme());
    }

    /**
     * Both methods here need API 21 or later and are called without checking.
     */
    abstract static class Api21Impl {
        static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }

        static File getNoBackupFilesDir(Context context) {
            return context.getNoBackupFilesDir();
        }
    }

    /**
     * Returns the absolute path to the directory on the filesystem similar to
     * {@link Context#getFilesDir()}, whose files are excluded from automatic backup.
     *
     * @see Context#getFilesDir
     */
    public static File getNoBackupFilesDir(Context context) {
        return Api21Impl.getNoBackupFilesDir(context);
    }

    /**
     * Gets the system service handling the given class.
     */
    public static Object getSystemService(Context context, Class<?> serviceClass) {
        return Api23Impl.getSystemService(context, serviceClass);
    }

    /**
     * Return a drawable object associated with a particular resource ID and
     * styled for the current theme.
     */
    public static Drawable getDrawable(Context context, int id) {
        return Api21Impl.getDrawable(context, id);
    }

    /**
     * Always returns true. Any failure from startActivities surfaces as an exception, never as
     * false.
     */
    public static boolean startActivities(Context context, Intent[] intents,
                                          Bundle options) {
        context.startActivities(intents, options);
        return true;
    }

    public static void startActivity(Context context, Intent intent,
            Bundle options) {
        context.startActivity(intent, options);
    }

    /**
     * From API 26 the started service must call startForeground soon after it starts. Older
     * releases fall back to a plain startService.
     */
    public static void startForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26Impl.startForegroundService(context, intent);
        } else {
            // Pre-O behavior.
            context.startService(intent);
        }
    }

    /**
     * Only reached after the API 26 check in startForegroundService.
     */
    abstract static class Api26Impl {
        static ComponentName startForegroundService(Context context, Intent intent) {
            return context.startForegroundService(intent);
        }
    }

    /**
     * Return a suitable {@link Executor} that will execute a {@link Runnable} on the main thread.
     */
    public static Executor getMainExecutor(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Api28Impl.getMainExecutor(context);
        } else {
            // Below API 28, a Handler on the main looper gives the same main-thread execution.
            return ExecutorCompat.create(new Handler(context.getMainLooper()));
        }
    }

    public static File[] getExternalCacheDirs(Context context) {
        return context.getExternalCacheDirs();
    }

    public static File[] getExternalFilesDirs(Context context, String type) {
        return context.getExternalFilesDirs(type);
    }

    /**
     * Only reached after the API 28 check in getMainExecutor.
     */
    abstract static class Api28Impl {
        static Executor getMainExecutor(Context context) {
            return context.getMainExecutor();
        }
    }
}
