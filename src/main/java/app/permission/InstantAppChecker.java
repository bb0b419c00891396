package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Checks whether the app is an instant app or not.
 **/

public abstract class InstantAppChecker {
  /**
   * The result is cached per application context, and a different context recomputes it.
   */
  private static Boolean cachedResult = null;
  private static Context cachedContext = null;

  /**
   * Synchronized so the two cached fields are always read and written together.
   */
  public static synchronized boolean isInstantApp2(Context context) {
    Context applicationContext = context.getApplicationContext();
    if (cachedContext != null && cachedResult != null && cachedContext == applicationContext) {
      return cachedResult;
    }
    // Cleared first, so if the lookup throws, the next call recomputes instead of reusing a stale
    // value.
    cachedResult = null;
    if (PlatformVersion.isAtLeastO()) {
      PackageManager pm = applicationContext.getPackageManager();
      cachedResult = pm.isInstantApp();
    } else {
      try {
        // When PlatformVersion.isAtLeastO() is false, the answer is whether this class can be loaded.
        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        cachedResult = true;
      } catch (ClassNotFoundException e) {
        cachedResult = false;
      }
    }
    cachedContext = applicationContext;
    return cachedResult;
  }
  }
