/*
 * Renders a location message preview and opens LocationMapDialog when the image is tapped. When a
 * chat is given, or viewType is 1, it loads a static map image through Glide. Without a chat it
 * shrinks the preview to 60 dp, and on a failed load it shows a placeholder and error text
 * instead. Any other viewType builds a non-interactive osmdroid map 140 dp tall with a title.
 * Coordinates stay strings until they are parsed or formatted into the image URL.
 */
package app.location.map;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.target.Target;

import org.osmdroid.util.GeoPoint;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.binding.ChatLocationBinding;

import com.bumptech.glide.load.engine.GlideException;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;

import org.osmdroid.tileprovider.tilesource.TileSourceFactory;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestListener;

import org.osmdroid.views.MapView;

public class MapPreviewView extends LinearLayout {

    private Context context;
    /**
     * Set only by the chat constructor; the tap handler uses its presence to open the dialog in
     * chat mode.
     */
    private ArrayList chatLocations;
    /**
     * Only the value 1 has its own branch; without a chat, any other value falls through to the
     * live map.
     */
    private int viewType;
    private String latitude;
    private String longitude;
    private MsgChat chat;
    private ChatLocationBinding binding;
    private String title;

    public MapPreviewView(Context context, int viewType, String title, String latitude, String longitude) {
        super(context);
        this.context = context;
        this.viewType = viewType;
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
        initView();
    }

    public MapPreviewView(Context context, MsgChat chat, ArrayList chatLocations) {
        super(context);
        this.context = context;
        this.chat = chat;
        // The location event is read immediately, so the chat must carry one or these calls throw
        // NullPointerException.
        this.latitude = chat.getLocationEvent().getLatitude();
        this.longitude = chat.getLocationEvent().getLongitude();
        this.chatLocations = chatLocations;
        initView();
    }

    /**
     * title is set only by the first constructor, which is the only path that reaches this method.
     */
    private void showStaticMap(double latitude, double longitude) {

        binding.locationPin.setVisibility(VISIBLE);

        binding.titleText.setVisibility(VISIBLE);
        binding.titleText.setText(title);

        MapView mapView = new MapView(context);

        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setLayoutParams(new MapView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ContextUtils.dpToPx(140),null, 0,0,0));

        // El mapa de vista previa no responde a gestos
        mapView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mapView.getController().setZoom(18);
        mapView.setBuiltInZoomControls(false);

        GeoPoint startPoint = new GeoPoint(latitude, longitude);
        mapView.getController().setCenter(startPoint);

        binding.mapContainer.addView(mapView);

        // Each bringToFront moves the current first child to the end of the container's child
        // order, so three calls rotate the first three children there. Example: with three
        // children present before addView, the map is fourth; after the calls it is first and is
        // drawn beneath the others.
        binding.mapContainer.getChildAt(0).bringToFront();
        binding.mapContainer.getChildAt(0).bringToFront();
        binding.mapContainer.getChildAt(0).bringToFront();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        binding = ChatLocationBinding.inflate(inflater, this, true);

        binding.locationPin.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

        // A chat always takes the image branch, whatever viewType holds.
        if (chat != null || viewType == 1) {

            if (chat == null) {
                binding.mapContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ContextUtils.dpToPx(60)));
                binding.mapImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ContextUtils.dpToPx(60)));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.locationPin.getLayoutParams();
                params.width  = ContextUtils.dpToPx(25);
                params.height = ContextUtils.dpToPx(39);
                binding.locationPin.setLayoutParams(params);
                binding.mapErrorText.setTextSize(12);
            }

            // Created on the constructing thread; the failure handling is posted through it so it
            // runs on that thread's looper.
            final Handler handler = new Handler();
            // The coordinates are inserted as their raw strings, unparsed.
            String staticMapUrl = String.format("https://maps.example/staticmap.php?center=%s,%s&zoom=18&size=249x140&maptype=mapnik", latitude, longitude);

            if (getContext() != null) {
                GlideUtils.getRequestManager(getContext().getApplicationContext())
                        .load(staticMapUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        GlideUtils.getRequestManager(MapPreviewView.this.getContext().getApplicationContext()).load(R.drawable.placeholder_map).into(binding.mapImage);
                                        binding.locationPin.setVisibility(GONE);
                                        binding.mapErrorText.setVisibility(VISIBLE);
                                        binding.mapErrorText.setTextColor(CommonUtils.accentColor);
                                    }
                                });

                                // Returning false lets Glide carry on with its normal handling
                                // after each callback, so a loaded image is still set on mapImage.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                binding.locationPin.setVisibility(VISIBLE);
                                binding.mapErrorText.setVisibility(GONE);
                                return false;
                            }
                        })
                        .into(binding.mapImage);
            }
        } else {
            showStaticMap(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }


        // The context is cast to Activity, so this view must be created with an Activity context.
        // Chat mode is chosen whenever chatLocations is set.
        binding.mapImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationMapDialog dialog;
                if (chatLocations != null) {
                    dialog = new LocationMapDialog((Activity) context, chat, chatLocations);
                } else {
                    dialog = new LocationMapDialog((Activity) context, title, latitude, longitude);
                }

                dialog.show();
            }
        });
    }
}
