/*
 * Checks a permission in two stages: first the platform grant for the given pid and uid, then,
 * when the permission maps to an app op, that op's mode for a package. checkSelfPermission runs
 * both stages for the calling process and its own package.
 */
package app.compat;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.AppOpsManagerCompat;

/**
 * Helper for checking whether or not a permission has been granted to a given package, process
 * and user.
 */
public abstract class PermissionChecker {

    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_DENIED = -1;
    public static final int PERMISSION_DENIED_APP_OP = -2;

    public static int checkPermissionForPackage(Context context, String permission, int pid,
                                                int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PERMISSION_DENIED;
        }

        final String op = AppOpsManagerCompat.permissionToOp(permission);
        if (op == null) {
            // if there's no associated AppOp for the given permission,
            return PERMISSION_GRANTED;
        } else if (packageName == null) {
            // With no package given, the first package registered for the uid is used, and a uid
            // with no packages counts as denied.
            final String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
            if (packageNames == null || packageNames.length <= 0) {
                return PERMISSION_DENIED;
            }
            packageName = packageNames[0];
        }

        // Checking its own uid and package goes through checkOrNoteProxyOp; any other caller goes
        // through noteProxyOpNoThrow.
        final int mode = android.os.Process.myUid() == uid && androidx.core.util.ObjectsCompat.equals(context.getPackageName(), packageName)
                ? AppOpsManagerCompat.checkOrNoteProxyOp(context, uid, op, packageName)
                : AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);

        // Any mode other than MODE_ALLOWED returns -2, which keeps an app-op denial apart from the
        // plain denial, -1.
        return mode == AppOpsManagerCompat.MODE_ALLOWED ? PERMISSION_GRANTED : PERMISSION_DENIED_APP_OP;
    }

    public static int checkSelfPermission(Context context, String permission) {
        return checkPermissionForPackage(context, permission, android.os.Process.myPid(),
                android.os.Process.myUid(), context.getPackageName());
    }
}
