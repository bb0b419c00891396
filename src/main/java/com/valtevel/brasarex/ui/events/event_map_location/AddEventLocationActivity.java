/*
 * Lets the user pick a point on an osmdroid map under a fixed centre pin. The map centre is
 * returned to the caller as a LocationEvent with result code 120. A presenter built from the
 * launching intent checks permissions, decides read-only mode and handles submitted titles. It
 * calls back through LocationView to start location updates, show alerts and progress, and return
 * the result. onCreate builds the presenter before setToolbarTitle3 and the other steps that read
 * it. initMap creates the location overlay that startLocationUpdates and onPause later switch on
 * and off. Leaving with a typed title asks for confirmation first.
 */
package com.valtevel.brasarex.ui.events.event_map_location;

import android.provider.Settings;
import androidx.activity.result.ActivityResult;

import org.osmdroid.views.overlay.gestures.RotationGestureOverlay;

import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;

import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import org.osmdroid.util.GeoPoint;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import databinding.OptsState;
import app.dialogs.DialogHelper;

import eventlocation.LocationPresenter;
import eventlocation.LocationPresenterImpl;
import eventlocation.LocationView;

public class AddEventLocationActivity extends BaseActivity implements LocationListener, LocationView {

    /**
     * Inflated in onCreate; the map, pin, switch and title views all come from it.
     */
    private OptsState binding;
    private LocationPresenter presenter;
    /**
     * Assigned only in startLocationUpdates; onPause removes this activity's location listener
     * from it.
     */
    private LocationManager locationManager;
    /**
     * Created in initMap; startLocationUpdates turns following and position display on, and
     * onPause turns them off.
     */
    private MyLocationNewOverlay locationOverlay;

    @Override
    public void onResume() {
        super.onResume();
        // The map needs the activity's resume call. The presenter refreshes on each resume,
        // including the return from the settings screen.
        binding.mapView.onResume();
        presenter.refresh();
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        binding = OptsState.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new LocationPresenterImpl(this, getIntent());
        // Permissions are checked right after the presenter is built, before the views are
        // configured.
        presenter.checkPermissions();

        // Read-only mode hides the title entry, and the save button then returns the location
        // directly.
        if (presenter.isReadOnly()) {
            binding.titleContainer.setVisibility(View.GONE);
            binding.titleInput.setVisibility(View.GONE);
        }

        String title = SessionStore.getText("ADD_LOCATION");

        setToolbarTitle3(title);
        // The map starts centred on 0,0 at zoom 18 until the location overlay moves it.
        initMap(0, 0);

        presenter.refresh();

        // Gives the map view this activity so touches can lift and drop the pin.
        binding.mapView.setView(this);
        binding.pinShadow.setAlpha(0.6f);

        CommonUtils.tintEditText(binding.titleInput);

        String mandatory = SessionStore.getText("MANDATORY");
        // Wraps the localised word in brackets; a text of "Required" gives the hint "(Required)".
        binding.titleInput.setHint("(".concat(mandatory.concat(")")));
        binding.pinIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

        CommonUtils.tintSwitch(binding.currentLocationSwitch, CommonUtils.accentColor);

        binding.saveButton.setColorButton(CommonUtils.accentColor);
        binding.saveButton.setClickListener(this::onSaveClick);

        if (presenter.isReadOnly()) {
            binding.saveButton.setText(SessionStore.getText("SEND"));
        } else {
            binding.saveButton.setText(SessionStore.getText("SAVE_BUTTON"));
        }

        binding.currentLocationSwitch.setOnCheckedChangeListener(this::onCurrentLocationToggled);
        // Set after the listener is attached, so a change to checked runs onCurrentLocationToggled
        // and shows the coordinate views.
        binding.currentLocationSwitch.setChecked(true);

        binding.titleLabel.setTextColor(CommonUtils.accentColor);
        binding.openSettingsLink.setTextColor(CommonUtils.accentColor);
        binding.openSettingsLink.setOnClickListener(this::onOpenSettingsClick);
    }

    /**
     * In read-only mode the location is returned at once. Otherwise the typed title goes to the
     * presenter's submit, which decides what happens next.
     */
    private void onSaveClick(View v) {
        if (presenter.isReadOnly()) {
            returnLocationResult();
        } else {
            String title = binding.titleInput.getText().toString();
            presenter.submit(title);
        }
    }

    /**
     * The switch state also decides whether returnLocationResult writes coordinates. Unchecked
     * greys the switch and hides the coordinate views.
     */
    private void onCurrentLocationToggled(CompoundButton v, boolean checked) {
        if (checked) {
            CommonUtils.tintSwitch(binding.currentLocationSwitch, CommonUtils.accentColor);
            binding.coordinatesContainer.setVisibility(View.VISIBLE);
            binding.coordinatesLabel.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.tintSwitch(binding.currentLocationSwitch, ContextCompat.getColor(this, R.color.neutral_secondary));
            binding.coordinatesContainer.setVisibility(View.GONE);
            binding.coordinatesLabel.setVisibility(View.GONE);
        }
    }

    private void onOpenSettingsClick(View v) {
        openAppSettings();
    }

    /**
     * Opens the system details page for this app's package. On return, handlePermissionResult
     * checks the permissions again.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        launcher.launch(intent, result -> handlePermissionResult((ActivityResult) result));
    }

    private void handlePermissionResult(ActivityResult result) {
        presenter.checkPermissions();
    }

    @Override
    public void startLocationUpdates() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // A minimum time of 0 and distance of 0 asks for every update. Each provider has its
            // own try, so a failure on one still lets the other register.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, this);
        }catch (Exception ignored) { }

        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, this);
        }catch (Exception ignored) { }

        // The overlay follows the device position on the map through its own GPS provider.
        locationOverlay.enableFollowLocation();
        locationOverlay.enableMyLocation();
    }

    /**
     * Reverses animatePress in 200 ms: the pin drops 12 dp back to its resting place, and the
     * shadow scales from 0.8 back to full size around its centre and fades from 0.3 to 0.6.
     */
    public void animateRelease() {
        Animation iconAnim = new TranslateAnimation(0, 0, ContextUtils.dpToPx(-12), 0);
        iconAnim.setDuration(200);
        iconAnim.setFillAfter(true);
        binding.pinIcon.startAnimation(iconAnim);

        Animation shadowScale = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                binding.pinShadow.getWidth()/2f, binding.pinShadow.getHeight()/2f);
        shadowScale.setDuration(200);
        shadowScale.setFillAfter(true);
        binding.pinShadow.startAnimation(shadowScale);
        binding.pinShadow.setAlpha(1.0f);

        Animation shadowAlpha = new AlphaAnimation(0.3f, 0.6f);
        shadowAlpha.setDuration(200);
        shadowAlpha.setFillAfter(true);
        binding.pinShadow.startAnimation(shadowAlpha);
    }

    /**
     * Lifts the pin 12 dp over 300 ms; a negative Y offset moves it up. The shadow shrinks to 0.8
     * and fades to 0.3. fillAfter keeps the raised state until animateRelease runs.
     */
    public void animatePress() {
        Animation iconAnim = new TranslateAnimation(0, 0, 0, ContextUtils.dpToPx(-12));
        iconAnim.setDuration(300);
        iconAnim.setFillAfter(true);
        binding.pinIcon.startAnimation(iconAnim);

        Animation shadowScale = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                binding.pinShadow.getWidth()/2f, binding.pinShadow.getHeight()/2f);
        shadowScale.setDuration(300);
        shadowScale.setFillAfter(true);
        binding.pinShadow.startAnimation(shadowScale);
        binding.pinShadow.setAlpha(1.0f);

        Animation shadowAlpha = new AlphaAnimation(0.6f, 0.3f);
        shadowAlpha.setDuration(300);
        shadowAlpha.setFillAfter(true);
        binding.pinShadow.startAnimation(shadowAlpha);
    }

    /**
     * In read-only mode the title is set but no up arrow is shown.
     */
    public void setToolbarTitle3(String title) {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {
            actionBar.setTitle(title);

            if (!presenter.isReadOnly()) {
                // The up-arrow drawable is tinted with the accent colour; if it cannot be loaded,
                // the default indicator stays.
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
                if(drawable != null){
                    drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                    actionBar.setHomeAsUpIndicator(drawable);
                }

                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }


    @Override
    public void showMessage(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void returnLocationResult() {
        // The title is always copied, even when empty. The map-centre coordinates are stored as
        // decimal strings only while the switch is on, so a latitude of 40.4168 becomes "40.4168".
        // With the switch off, latitude and longitude are left unset.
        LocationEvent location = new LocationEvent();
        location.setTitle(binding.titleInput.getText().toString());

        if (binding.currentLocationSwitch.isChecked()) {
            location.setLatitude(String.valueOf(binding.mapView.getMapCenter().getLatitude()));
            location.setLongitude(String.valueOf(binding.mapView.getMapCenter().getLongitude()));
        }

        // Every location returned from here is flagged as temporal.
        location.setTemporalLocation(true);

        Intent result = new Intent();
        result.putExtra("location", location);
        // 120 is the result code of a chosen location
        setResult(120, result);

        finish();
    }

    @Override
    public void showAlert(String title, String message) {
        DialogHelper.showMessage(this, title, message);
    }

    @Override
    public void setCurrentLocationToggle() {
        // Only shows the switch; no code here hides it again.
        binding.currentLocationSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves like back: a non-empty title asks before leaving, and an empty one
        // finishes at once. Returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            if(!TextUtils.isEmpty(binding.titleInput.getText().toString())){
                showDiscardDialog();
            } else {
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showDiscardDialog() {
        // Confirming runs onDiscardConfirmed; cancelling leaves the screen as it is.
        DialogHelper.showConfirmWithCancel(this, SessionStore.getText("CREATE_MESSAGE_CANCEL_TITLE"),
                SessionStore.getText("DISCARD_EVENT_LOCATION"),
                SessionStore.getText("EXIT"),
                SessionStore.getText("CANCEL"),
                this::onDiscardConfirmed);
    }

    /**
     * Updates are requested with this activity as listener but are not used here; the map overlay
     * tracks the position itself.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onBackPressed() {
        // Same rule as the up arrow: a typed title needs confirmation before leaving.
        if(!TextUtils.isEmpty(binding.titleInput.getText().toString())){
            showDiscardDialog();
        } else {
            finish();
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (visible) {
            binding.progressBar.setVisibility(View.GONE);
        } else {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map and stops this activity's location updates; the try absorbs any failure
        // from removeUpdates.
        binding.mapView.onPause();

        try {
            locationManager.removeUpdates(this);
        }catch (Exception ignored) { }

        // Turns off overlay tracking until startLocationUpdates runs again.
        locationOverlay.disableFollowLocation();
        locationOverlay.disableMyLocation();
    }

    // MAP METHODS

    private void initMap(double latitude, double longitude) {
        // The map uses pinch zoom instead of zoom buttons and opens at zoom level 18 on the given
        // point.
        binding.mapView.setBuiltInZoomControls(false);
        binding.mapView.setMultiTouchControls(true);
        binding.mapView.getController().setZoom(18);

        GeoPoint startPoint = new GeoPoint(latitude, longitude);
        binding.mapView.getController().setCenter(startPoint);

        // Adds two-finger rotation of the map.
        RotationGestureOverlay marker = new RotationGestureOverlay(binding.mapView);
        marker.setEnabled(true);
        binding.mapView.getOverlays().add(marker);

        // The overlay gets its own GPS provider tied to this activity, apart from the
        // LocationManager updates.
        GpsMyLocationProvider locationProvider = new GpsMyLocationProvider(AddEventLocationActivity.this);
        locationOverlay = new MyLocationNewOverlay(locationProvider, binding.mapView);
        locationOverlay.setDirectionIcon(null);
        locationOverlay.enableMyLocation();
        locationOverlay.enableFollowLocation();
        binding.mapView.getOverlays().add(locationOverlay);
    }

    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        // Calls the base back handling directly, because this class's onBackPressed would show the
        // dialog again.
        super.onBackPressed();
    }
}
