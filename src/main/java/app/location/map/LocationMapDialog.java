/*
 * Shows a sized, round-cornered map dialog in one of two modes, chosen by whether a chat was
 * passed. Chat mode pins each location message from the given list that falls within twelve hours
 * of that chat; point mode pins one named latitude/longitude. Building the dialog inflates the
 * layout, requests location permission, places the markers and then centers the map, in that
 * order. After permission is granted, GPS and network fixes store the current location and rebuild
 * all markers so their labels show a distance. Dismissing or cancelling the dialog pauses the map
 * and stops the updates.
 */
package app.location.map;

import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;

import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import org.osmdroid.views.overlay.Marker;

import org.osmdroid.util.GeoPoint;

import androidx.core.content.ContextCompat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.feed.FeedItem;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import screen.ScreenUtils;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.customviews.ButtonViewCF;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.ColorPalette;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.osmdroid.views.MapView;

/**
 * A dialog for displaying location information on a map.
 * 
 * This class extends AlertDialog.Builder and implements LocationListener to provide
 * a map view with location markers, either for the chat locations or for a given location.
 */
public class LocationMapDialog extends AlertDialog.Builder implements LocationListener {

    private final Context context;
    /**
     * Created in setupMap; releaseMap and startLocationUpdates both dereference it, so they need
     * setupMap to have run first.
     */
    private MyLocationNewOverlay overlay;
    private LocationManager locationManager;
    /**
     * Null until the first fix arrives; while it is null, marker labels are built with an empty
     * distance.
     */
    private Location currentLocation;
    /**
     * Set only by the permission-granted callback and starts false, so the check at the end of
     * initViews sees true only if that callback has already run.
     */
    private boolean hasPermission = false;
    MapView mapView;
    private ImageView goToMapsButton;
    ImageView locationPin;
    private RelativeLayout permissionsLayout;
    private TextViewCF permissionsText;
    private ButtonViewCF settingsButton;
    /**
     * Feed items whose payloads showChatLocations casts to MsgChat; set only in chat mode.
     */
    private ArrayList locationChats;
    /**
     * Non-null selects chat mode throughout the class; in that mode the name, latitude and
     * longitude fields stay null.
     */
    private MsgChat chat;
    /**
     * Holds each marker this class adds, so clearMarkers can take them off the map without
     * touching the my-location overlay.
     */
    private final List markers;

    private String latitude;
    private String longitude;
    private ColorPalette helper;
    private AlertDialog dialog;
    private String name;

    public LocationMapDialog(Context context, MsgChat chat, ArrayList locationChats) {
        super(context);
        this.context = context;
        this.chat = chat;
        markers = new ArrayList();
        this.locationChats = locationChats;
        this.helper = new ColorPalette();
        initViews();
    }

    public LocationMapDialog(Context context, String name, String latitude, String longitude) {
        super(context);
        this.context = context;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        markers = new ArrayList();
        this.helper = new ColorPalette();
        initViews();
    }

    /**
     * Removes each tracked marker from the map's overlays and leaves the other overlays, such as
     * the my-location one, in place.
     */
    private void clearMarkers() {
        for (Marker marker : (List<Marker>) markers) {
            mapView.getOverlays().remove(marker);
        }
    }

    /**
     * Runs from both the dismiss and the cancel listener.
     */
    private void releaseMap() {
        mapView.onPause();
        // locationManager is still null if startLocationUpdates never ran, for example without
        // permission; the catch absorbs that and any removal failure, so the overlay is still
        // disabled.
        try {
            locationManager.removeUpdates(this);
        }
        catch (Exception e) {
        }

        overlay.disableMyLocation();

    }

    /**
     * The loop variable shadows the chat field, but isWithinTwelveHours compares each item's date
     * with the field. The window is therefore centered on the chat this dialog was opened for, not
     * on each item.
     */
    private void showChatLocations() {
        clearMarkers();

        for (FeedItem c : (ArrayList<FeedItem>) locationChats) {
            final MsgChat chat = (MsgChat) c.getPayload();
            // Items without a location event are skipped before their coordinates are parsed.
            if (chat.getLocationEvent() != null) {
                if (isWithinTwelveHours(chat.getDate())) {
                    addChatMarker(chat);
                }
            }
        }
    }

    /**
     * Point-mode counterpart of showChatLocations: one marker whose label lines are the name, then
     * the distance, then an empty line.
     */
    private void showCurrentLocationMarker() {
        clearMarkers();
        // The coordinates are parsed from strings on every call; a non-numeric value throws
        // NumberFormatException.
        GeoPoint point = new GeoPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));

        String distance = "";
        if (currentLocation != null) {
            distance = CommonUtils.formatDistance(currentLocation.getLatitude(), currentLocation.getLongitude(), Double.parseDouble(latitude), Double.parseDouble(longitude));
        }

        Marker startMarker = new LabeledMarker(mapView, name, distance, "");

        startMarker.setPosition(point);
        // Anchor (0.5, 1) puts the bottom-center of the pin icon on the point, so the tip marks
        // the location and LabeledMarker's text falls just below it.
        startMarker.setAnchor(0.5f, 1);
        startMarker.setIcon(context.getResources().getDrawable((R.drawable.location_icon_pin)));
        startMarker.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        // Ignorar el evento de clic
        startMarker.setOnMarkerClickListener((marker, clickedMap) -> false);
        mapView.getOverlays().add(startMarker);

        markers.add(startMarker);

    }

    /**
     * Requests coarse and fine location together. A grant records the flag, starts GPS and network
     * updates and hides the permissions panel. A denial changes nothing, so distance labels stay
     * empty.
     */
    private void requestLocationPermission() {
        TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(List list) {

                    }

                    @Override
                    public void onPermissionGranted() {
                        // The flag is set before updatePermissionVisibility runs, because that
                        // method reads it.
                        hasPermission = true;
                        startLocationUpdates();
                        updatePermissionVisibility();
                    }
                })
                .setDeniedMessage(SessionStore.getText("LOCATION_PERMISSIONS_USAGE"))
                .setDeniedCloseButtonText(SessionStore.getText("CLOSE"))
                .setGotoSettingButtonText(SessionStore.getText("SETTINGS"))
                .setPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }

    private void addChatMarker(MsgChat chat) {

        GeoPoint point = new GeoPoint(Double.parseDouble(chat.getLocationEvent().getLatitude()),Double.parseDouble(chat.getLocationEvent().getLongitude()));

        String distance = "";
        if (currentLocation != null) {
            distance = CommonUtils.formatDistance(currentLocation.getLatitude(), currentLocation.getLongitude(), Double.parseDouble(chat.getLocationEvent().getLatitude()),Double.parseDouble(chat.getLocationEvent().getLongitude()));
        }

        // Chat-mode labels read the sender's name, the send time as dd/MM/yyyy HH:mm, and then the
        // distance, which is empty before the first fix.
        Marker startMarker = new LabeledMarker(mapView, chat.getUser().getName(), DateUtils.reformatDate(chat.getDate(),"dd/MM/yyyy HH:mm"), distance);

        startMarker.setPosition(point);
        startMarker.setAnchor(0.5f, 1);
        startMarker.setIcon(context.getResources().getDrawable((R.drawable.location_icon_pin)));
        startMarker.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        // Ignorar el evento de clic
        startMarker.setOnMarkerClickListener((marker, clickedMap) -> false);
        mapView.getOverlays().add(startMarker);

        markers.add(startMarker);

    }

    /**
     * Hides the zoom buttons, enables pinch, sets zoom and center, then creates the my-location
     * overlay. The overlay is added after any markers already placed, so it is drawn above them.
     */
    private void setupMap(double latitude, double longitude) {

        // habilitamos el multitouch para usar el pinch
        mapView.getZoomController().setVisibility(org.osmdroid.views.CustomZoomButtonsController.Visibility.NEVER);
        mapView.setMultiTouchControls(true);

        mapView.getController().setZoom(18.0);


        GeoPoint startPoint = new GeoPoint(latitude, longitude);
        mapView.getController().setCenter(startPoint);

        overlay = new MyLocationNewOverlay(new GpsMyLocationProvider(context), mapView);
        overlay.enableMyLocation();
        mapView.getOverlays().add(overlay);
    }

    /**
     * Wires up the views, sends the permission request and places markers, then calls setupMap.
     * The overlay that startLocationUpdates enables exists only once setupMap has run.
     */
    private void initViews() {

        // Inflated with a null parent because setView hands it to the dialog window, which becomes
        // its container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_map_view, null);
        setView(view);

        mapView = view.findViewById(R.id.mapview);
        locationPin = view.findViewById(R.id.location_pin);
        goToMapsButton = view.findViewById(R.id.go_to_maps);
        permissionsLayout = view.findViewById(R.id.layout_permissions);
        permissionsText = (TextViewCF) view.findViewById(R.id.textView_permissions);
        settingsButton = (ButtonViewCF) view.findViewById(R.id.button_settings);

        requestLocationPermission();

        goToMapsButton.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        goToMapsButton.setOnClickListener(this::onMapsButtonClick);
        permissionsText.setTextColor(CommonUtils.accentColor);
        settingsButton.setTextColor(CommonUtils.accentColor);
        settingsButton.setOnClickListener(this::onSettingsClick);
        // Chat mode centers on the opening chat's own location. Point mode tints the fixed center
        // pin with the success color and centers on the given coordinates.
        if (chat != null) {
            showChatLocations();
            setupMap(Double.parseDouble(chat.getLocationEvent().getLatitude()), Double.parseDouble(chat.getLocationEvent().getLongitude()));
        } else {
            locationPin.setColorFilter(context.getResources().getColor(R.color.success_base), PorterDuff.Mode.SRC_ATOP);
            showCurrentLocationMarker();
            setupMap(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }

        // True here only if the grant callback has already run.
        if (hasPermission) {
            startLocationUpdates();
        }

        // Both listeners are stored on the builder and attached to the dialog that show creates,
        // so closing it either way calls releaseMap.
        setOnDismissListener(this::onMapsDismiss);
        setOnCancelListener(this::onMapsCancel);

    }

    /**
     * Returns true when the gap between the dialog's chat date and the given date is under twelve
     * hours in either direction. Example: chat at 10:00 and item at 21:59 gives 11 h 59 min, so
     * true. An item at 22:00 gives exactly 12 h, which is not below the limit, so false. An item
     * at 10:00 matches through the equality check.
     */
    private boolean isWithinTwelveHours(String anotherDateStr) {
        Date date1 = DateUtils.parseDate(chat.getDate());
        Date date2 = DateUtils.parseDate(anotherDateStr);

        long twelveHoursInMillis = TimeUnit.HOURS.toMillis(12);
        long diffInMillis = date1.getTime() - date2.getTime();

        boolean result = false;


        if (date1.after(date2) && diffInMillis < twelveHoursInMillis) {
            result = true; // date2 es menos de 12 horas antes de date1
        }

        if (date1.before(date2) && (date2.getTime() - date1.getTime() < twelveHoursInMillis)) {
            result = true; // date2 es menos de 12 horas después de date1
        }

        if (date1.equals(date2)) {
            result = true; // misma fecha y hora
        }

        return result;
    }

    private void onMapsButtonClick(View v) {
        askOpenMaps();
    }

    private void onSettingsClick(View v) {
        openAppSettings();
    }

    private void onMapsDismiss(DialogInterface dialogInterface) {
        releaseMap();
    }

    private void onMapsCancel(DialogInterface dialogInterface) {
        releaseMap();
    }

    private void onOpenMapsConfirm(DialogInterface dialogInterface, int which) {
        openExternalNavigation();
    }

    /**
     * Shows the permissions panel while hasPermission is false and hides it once the flag is true.
     */
    private void updatePermissionVisibility() {
        if(hasPermission) {
            permissionsLayout.setVisibility(View.GONE);
        } else {
            permissionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a navigation URI from the active mode's coordinates and restricts it to the Google
     * Maps package. If no activity resolves it, for example because that app is absent, the tap
     * does nothing.
     */
    private void openExternalNavigation() {

        Uri uri;

        if (chat != null) {
            uri = Uri.parse("google.navigation:q=" + chat.getLocationEvent().getLatitude() + "," + chat.getLocationEvent().getLongitude());
        } else {
            uri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        }

        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, uri);
        navigationIntent.setPackage("com.google.android.apps.maps");
        if (navigationIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(navigationIntent);
        }
    }

    /**
     * Requires the dialog's context to be a BaseActivity; any other context makes the cast throw
     * ClassCastException.
     */
    protected void askOpenMaps() {
        DialogHelper.showConfirmWithCancel((BaseActivity) context,
                SessionStore.getText("OPEN_MAPS_TITLE"),
                SessionStore.getText("OPEN_MAPS_MSG"),
                SessionStore.getText("OPEN"),
                SessionStore.getText("CANCEL"),
                this::onOpenMapsConfirm);
    }

    /**
     * Each fix from either provider replaces currentLocation and rebuilds every marker, so the
     * distance labels follow the new position.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Aquí se obtienen las nuevas coordenadas
        currentLocation = location;
        if (chat != null) {
            showChatLocations();
        } else {
            showCurrentLocationMarker();
        }

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Este método no es necesario para la mayoría de los casos
    }


    /**
     * Reached from the grant callback and from initViews. With minTime and minDistance of zero,
     * every fix is delivered.
     */
    public void startLocationUpdates() {

        // Obtenemos una referencia al LocationManager
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Solicitamos actualizaciones de posición por GPS y por red
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
        catch (Exception e) {
        }

        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);

        } catch (Exception e) {
        }
        // Needs the overlay created in setupMap.
        overlay.enableMyLocation();
    }

    /**
     * Builds and shows the dialog first, because its window exists only after that. It then sets a
     * rounded background and a size of 80% of the screen in each direction. Example: a 1080 x 2340
     * px screen gives an 864 x 1872 px dialog. Multiplying before dividing keeps integer division
     * from truncating 80 / 100 to zero.
     */
    @Override
    public AlertDialog show() {
        dialog = super.show();

        // Crear y configurar el drawable con bordes redondeados
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setCornerRadius(20); // Ajusta este valor según el nivel de redondeamiento deseado

        // Aplicar el fondo redondeado al cuadro de diálogo
        dialog.getWindow().setBackgroundDrawable(backgroundDrawable);

        // A continuación, ajustamos el tamaño del cuadro de diálogo
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        // Establecer el ancho y la altura en función del porcentaje deseado
        int dialogWidth = screenWidth * 80 / 100; // 80% del ancho de la pantalla
        int dialogHeight = screenHeight * 80 / 100; // 80% de la altura de la pantalla

        // Aplicar el tamaño al cuadro de diálogo
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        return dialog;
    }

    /**
     * Opens this app's system details page, where location permission can be granted by hand after
     * a denial.
     */
    protected void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Inner class so it can use the dialog's context for text color and size. draw is overridden
     * to paint the pin plus three centered text lines beneath it.
     */
    public class LabeledMarker extends Marker {

        /**
         * Names longer than 50 characters are cut to their first 50 before they are measured.
         */
        private final int MAX_NAME_LENGTH = 50;
        Paint textPaint = null;
        String nameText;
        String dateText;
        String distanceText;
        /**
         * Measured once in the constructor with textPaint; drawLabels uses these widths to center
         * each line.
         */
        private float nameWidth;
        private float dateWidth;
        private float distanceWidth;

        public LabeledMarker(MapView mapView, String nameText, String dateText, String distanceText) {
            super(mapView);
            this.nameText = nameText;
            this.dateText = dateText;
            this.distanceText = distanceText;
            textPaint = new Paint();
            textPaint.setColor(ContextCompat.getColor(LocationMapDialog.this.getContext(), R.color.black_100));
            Typeface nameFace = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            textPaint.setTypeface(nameFace);
            textPaint.setTextSize(ScreenUtils.spToPx(LocationMapDialog.this.context, 12));
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.LEFT);

            if (this.nameText.length() > MAX_NAME_LENGTH) {
                this.nameText = this.nameText.substring(0, MAX_NAME_LENGTH);
            }

            nameWidth = textPaint.measureText(this.nameText);
            dateWidth = textPaint.measureText(this.dateText);
            distanceWidth = textPaint.measureText(this.distanceText);

        }

        public void drawLabels(Canvas canvas, MapView mapView) {

            // super.draw runs first because it paints the icon and refreshes mPositionPixels for
            // the current projection, which the label positions below read.
            super.draw(canvas, mapView, false);


            // Each line is centered by starting it half its width left of the anchor pixel.
            // Example: a 100 px wide name at x = 500 starts at x = 450. The baselines sit 15, 30
            // and 45 dp below the anchor.
            float textX = mPositionPixels.x - (nameWidth / 2);
            canvas.drawText(nameText, textX, mPositionPixels.y + ContextUtils.dpToPx(15), textPaint);

            textX = mPositionPixels.x - (dateWidth / 2);
            canvas.drawText(dateText, textX, mPositionPixels.y + ContextUtils.dpToPx(30), textPaint);

            textX = mPositionPixels.x - (distanceWidth / 2);
            canvas.drawText(distanceText, textX, mPositionPixels.y + ContextUtils.dpToPx(45), textPaint);

        }

        /**
         * Ignores the shadow flag and always delegates to drawLabels, which passes false for the
         * icon pass.
         */
        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {

            drawLabels(canvas, mapView);
        }
    }

}
