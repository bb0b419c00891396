/*
 * Wraps a Context to run permission, package-metadata and app-op checks through PackageManager,
 * AppOpsManager and InstantAppChecker. Most methods forward to PackageManager and pass its
 * NameNotFoundException to the caller. isCallerInstantApp looks at the Binder calling uid, so its
 * answer depends on whether it runs inside an incoming IPC call.
 */
package app.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

public class PermissionChecker {
  protected final Context context;

  public PermissionChecker(Context context) {
    this.context = context;
  }

  public int checkCallingPermission(String permission) {
    // Outside an IPC call this checks the app's own process, so it also succeeds for permissions
    // the app itself holds.
    return context.checkCallingOrSelfPermission(permission);
  }

  public int checkPermission2(String permission, String packageName) {
    return context.getPackageManager().checkPermission(permission, packageName);
  }

  public ApplicationInfo getApplicationInfo2(String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }

  public CharSequence getApplicationLabel2(String packageName)
      throws PackageManager.NameNotFoundException {
    // Flags 0 are enough here because only the label is read from the ApplicationInfo.
    return context.getPackageManager().getApplicationLabel(
        context.getPackageManager().getApplicationInfo(packageName, 0));
  }

  public PackageInfo getPackageInfo2(String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }

  public boolean isCallerInstantApp() {
    // A call from the app's own uid uses the cached per-application answer from InstantAppChecker.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return InstantAppChecker.isInstantApp2(context);
    }
    // Other callers are only checked when PlatformVersion.isAtLeastO() holds, and otherwise the answer is false.
    if (PlatformVersion.isAtLeastO()) {
      // getNameForUid can return null for an unknown uid, which falls through to false.
      String packageNameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());;
      if (packageNameForUid != null) {
        return context.getPackageManager().isInstantApp(packageNameForUid);
      }
    }
    return false;
  }

  /**
   * The int is passed to AppOpsManager.checkPackage as the uid that should own the package name.
   */
  public final boolean checkAppOpPackage(int check, String name) {
    try {
      AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(
              Context.APP_OPS_SERVICE);
      if (appOpsManager == null) {
        // This NullPointerException is not caught below, so a missing service throws instead of
        // returning false.
        throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
      }
      appOpsManager.checkPackage(check, name);
      return true;
    } catch (SecurityException e) {
      // checkPackage signals a uid/package mismatch by throwing SecurityException, which becomes
      // false.
      return false;
    }
  }
}
