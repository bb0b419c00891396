package app.permissions.callback;

import java.util.List;

/**
 * Outcome of a runtime permission request: all granted, or the permissions the user refused.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(List deniedPermissions);
}
