/*
 * Drives a LocationView. checkPermissions starts location at once if either location permission is
 * held; otherwise it asks for both through TedPermission. refresh keeps the view's progress flag
 * in step with the permission. submit checks the title before returning the result. readOnly is
 * fixed at construction from the intent.
 */
package eventlocation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.List;

/**
 * The map follows the device while location may be read; the permission is asked for when it
 * is missing. A location picked for an event needs a title; a chat's location ("location_chat"
 * extra) is sent as it is.
 */
public class LocationPresenterImpl implements LocationPresenter {
    private final LocationView view;
    private final boolean readOnly;

    public LocationPresenterImpl(LocationView view, Intent intent) {
        this.view = view;
        // A null intent or a missing extra leaves readOnly false.
        this.readOnly = intent != null && intent.getBooleanExtra("location_chat", false);
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public void checkPermissions() {
        // With a permission already held, the return skips building the TedPermission request
        // entirely.
        if (hasLocationPermission()) {
            onPermissionGranted();
            return;
        }
        TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The qualified call is needed: inside the listener, a plain
                        // onPermissionGranted() would call the listener's own method and recurse
                        // without end.
                        LocationPresenterImpl.this.onPermissionGranted();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        // On denial only the progress flag is cleared, and no location updates
                        // start.
                        view.setProgressVisible(false);
                    }
                })
                .setDeniedMessage(SessionStore.getText("LOCATION_PERMISSIONS_USAGE"))
                .setDeniedCloseButtonText(SessionStore.getText("CLOSE"))
                .setGotoSettingButtonText(SessionStore.getText("SETTINGS"))
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }

    /**
     * The screen shows the map (and hides its permission notice) only while location may be read.
     */
    @Override
    public void refresh() {
        view.setProgressVisible(hasLocationPermission());
    }

    @Override
    public void submit(String title) {
        // A null, empty or blank title, such as "  ", trims to empty and shows the mandatory
        // alert, while "Office" returns the result.
        if (TextUtils.isEmpty(title == null ? null : title.trim())) {
            view.showAlert(SessionStore.getText("WARNING"), SessionStore.getText("MANDATORY"));
        } else {
            view.returnLocationResult();
        }
    }

    /**
     * Runs in this order: the current-location toggle, then location updates, then the progress
     * flag on.
     */
    private void onPermissionGranted() {
        view.setCurrentLocationToggle();
        view.startLocationUpdates();
        view.setProgressVisible(true);
    }

    private boolean hasLocationPermission() {
        // Either permission is enough, so a coarse-only grant still counts as permission.
        return ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
