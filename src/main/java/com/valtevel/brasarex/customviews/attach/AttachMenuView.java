/*
 * Renders one attach-menu row, an icon on a tinted circle plus a label, and turns a click on it
 * into a call on the ListScreenActions listener, hiding the dialog afterwards. The first
 * constructor looks up a built-in option by type code in the options map and attaches that
 * option's handler. The second renders a caller-supplied AttachOption and reports its id through
 * onResultReceived. Among the built-in handlers, camera goes through a runtime permission request
 * first; the others call the listener directly.
 */
package com.valtevel.brasarex.customviews.attach;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import binding.AttachOptionBinding;
import androidx.core.content.ContextCompat;
import app.callbacks.ListScreenActions;

public class AttachMenuView extends LinearLayout {

    private ListScreenActions listener;
    private int optionType;
    private int maxImages;
    private int maxVideos;
    private boolean showImages;
    private boolean showVideos;
    /**
     * Hidden, not dismissed, after each handled click.
     */
    private AlertDialog dialog;

    public AttachMenuView(Context context, AlertDialog dialog, int optionType, int maxImages, int maxVideos, boolean showImages, boolean showVideos,
                          ListScreenActions listener) {
        super(context);

        this.dialog = dialog;
        this.optionType = optionType;
        this.maxImages = maxImages;
        this.maxVideos = maxVideos;
        this.showImages = showImages;
        this.showVideos = showVideos;
        this.listener = listener;

        // The options map is an instance field initializer, which Java runs after super(context)
        // and before the rest of this constructor body. It is therefore populated by the time
        // buildOptions reads it.
        buildOptions();
    }

    public AttachMenuView(Context context, AlertDialog dialog, AttachOption option, ListScreenActions listener) {
        super(context);

        this.dialog = dialog;
        this.listener = listener;

        // Only dialog and listener are set here; the built-in fields stay at their defaults.
        buildOption(option);
    }

    // Built-in options keyed by attach type
    HashMap options = new HashMap<Integer, AttachOption>() {{
        // Keys are the type codes matched against optionType, and only 107 (close) is highlighted.
        // Handlers are method references bound to this instance, and the labels are read from
        // SessionStore once, at construction.
        put(101, new AttachOption(R.drawable.attach_camera, SessionStore.getText("CAMERA"), false, AttachMenuView.this::cameraClicked));
        put(103, new AttachOption(R.drawable.attach_gallery, SessionStore.getText("IMAGE"), false, AttachMenuView.this::imagesClicked));
        put(102, new AttachOption(R.drawable.attach_video_gallery, SessionStore.getText("VIDEO"), false, AttachMenuView.this::videosClicked));
        put(104, new AttachOption(R.drawable.attach_location, SessionStore.getText("EVENT_LOCALIZATION_TITLE"), false, AttachMenuView.this::locationClicked));
        put(105, new AttachOption(R.drawable.attach_contact, SessionStore.getText("CONTACT"), false, AttachMenuView.this::contactClicked));
        put(106, new AttachOption(R.drawable.attach_document, SessionStore.getText("FILE"), false, AttachMenuView.this::fileClicked));
        put(107, new AttachOption(R.drawable.attach_close, SessionStore.getText("CLOSE"), true, AttachMenuView.this::closeClicked));
    }};

    private void cameraClicked(View v) { onCameraClick(); }
    private void imagesClicked(View v) { onImagesClick(); }
    private void videosClicked(View v) { onVideosClick(); }
    private void locationClicked(View v) { onLocationClick(); }
    private void contactClicked(View v) { onContactClick(); }
    private void fileClicked(View v) { onFileClick(); }
    private void closeClicked(View v) { onCloseClick(); }

    /**
     * The dialog is hidden at once. The camera opens only later, through onRefreshRequested, if
     * the permission request is granted.
     */
    private void onCameraClick() {
        requestCameraPermission();
        dialog.hide();
    }

    private void onImagesClick() {
        // Images-only picker: the image cap comes from maxImages, the video cap is 0, and only
        // images are shown.
        listener.onLayoutChanged(maxImages, 0, true, false);
        dialog.hide();
    }

    private void onVideosClick() {
        // Videos-only picker: the image cap is 0 and the video cap comes from maxVideos.
        listener.onLayoutChanged(0, maxVideos, false, true);
        dialog.hide();
    }

    /**
     * AttachPicker answers onClearRequested by opening the location screen.
     */
    private void onLocationClick() {
        listener.onClearRequested();
        dialog.hide();
    }

    /**
     * AttachPicker answers onRetry by opening the contact picker.
     */
    private void onContactClick() {
        listener.onRetry();
        dialog.hide();
    }

    /**
     * AttachPicker answers onCancelled by opening the document picker.
     */
    private void onFileClick() {
        listener.onCancelled();
        dialog.hide();
    }

    /**
     * AttachPicker answers onDoneClicked by finishing without delivering anything.
     */
    private void onCloseClick() {
        listener.onDoneClicked();
        dialog.hide();
    }

    /**
     * Used for custom options. The tag set by buildOption carries the option id, which the
     * listener receives boxed as an Integer.
     */
    private void onOptionClicked(View v) {
        listener.onResultReceived(v.getTag());
        dialog.hide();
    }

    private void buildOptions() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AttachOptionBinding attachOptionBinding = AttachOptionBinding.inflate(li, this, true);

        // Assumes the iconBackground's background is a GradientDrawable. It is tinted white first,
        // and highlighted options replace that filter.
        GradientDrawable background = (GradientDrawable) attachOptionBinding.iconBackground.getBackground();

        background.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);

        // optionType is autoboxed to Integer to match the map keys. An unknown code leaves the
        // inflated row with no label, icon, visibility change or click listener applied.
        AttachOption attachOption = (AttachOption) options.get(optionType);

        if(attachOption != null) {

            attachOptionBinding.getRoot().setVisibility(VISIBLE);
            attachOptionBinding.icon.setImageResource(attachOption.iconRes);
            attachOptionBinding.label.setText(attachOption.label);

            if (attachOption.highlighted) {
                attachOptionBinding.icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                background.setColorFilter(ContextCompat.getColor(attachOptionBinding.getRoot().getContext(), R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);
            }

            // The listener is set on this container view, so the whole row is clickable.
            setOnClickListener(attachOption.clickListener);
        }
    }

    private void buildOption(AttachOption option) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AttachOptionBinding attachOptionBinding = AttachOptionBinding.inflate(li, this, true);

        GradientDrawable background = (GradientDrawable) attachOptionBinding.iconBackground.getBackground();

        background.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);

        if(option != null) {

            attachOptionBinding.getRoot().setVisibility(VISIBLE);

            // When present, the remote icon URL is loaded with Glide and takes precedence over
            // iconRes.
            if(option.iconUrl != null) {
                GlideUtils.getRequestManager(getContext()).load(option.iconUrl).into(attachOptionBinding.icon);
            } else {
                attachOptionBinding.icon.setImageResource(option.iconRes);
            }

            attachOptionBinding.label.setText(option.label);

            if (option.highlighted) {
                attachOptionBinding.icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                background.setColorFilter(ContextCompat.getColor(attachOptionBinding.getRoot().getContext(), R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);
            }

            // Clicks go to onOptionClicked, which reads the id from the tag; the option's own
            // clickListener is not attached on this path.
            setTag(option.optionId);
            setOnClickListener(this::onOptionClicked);
        }
    }

    private void requestCameraPermission() {
        TedPermission.Builder request = TedPermission.create();

        // The denied callback does nothing. Only the granted one forwards to onRefreshRequested, which opens the
        // camera.
        request.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }

            @Override
            public void onPermissionGranted() {
                listener.onRefreshRequested();
            }
        });

        request.setDeniedMessage(SessionStore.getText("NOT_PERMISSION_CAMERA"));
        request.setDeniedCloseButtonText(SessionStore.getText("CLOSE"));
        request.setGotoSettingButtonText(SessionStore.getText("SETTINGS"));

        // From API 33 (TIRAMISU) on, only camera and audio are requested. Older versions also ask
        // for external storage read and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            request.setPermissions(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.RECORD_AUDIO
            );
        } else {
            request.setPermissions(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
            );
        }

        // Starts the permission flow; the outcome arrives asynchronously in the listener set
        // above.
        request.check();
    }

    /**
     * Describes one menu entry. Built-in entries use the first constructor with a drawable
     * resource. Custom entries use the second, with an id and an optional icon URL, leaving
     * iconRes at 0. Being Serializable lets a list of them travel as an intent extra.
     */
    public static class AttachOption implements Serializable {
        public int iconRes;
        public String iconUrl;
        public String label;
        public boolean highlighted;
        public View.OnClickListener clickListener;
        public int optionId;

        public AttachOption(int iconRes, String label, boolean highlighted, View.OnClickListener clickListener) {
            this.iconRes = iconRes;
            this.label = label;
            this.highlighted = highlighted;
            this.clickListener = clickListener;
        }

        public AttachOption(int optionId, String iconUrl, String label, boolean highlighted, View.OnClickListener clickListener) {
            this.optionId = optionId;
            this.iconUrl = iconUrl;
            this.label = label;
            this.highlighted = highlighted;
            this.clickListener = clickListener;
        }
    }
}
