/*
 * Hosts the attach flow as an activity: it reads its configuration from intent extras and shows an
 * AttachmentDialog with itself as the ListScreenActions callback. For each action chosen in the
 * dialog, it launches another activity for a result. Each result handler turns that result into at
 * most one call on the static ActionCallbacks listener and then finishes, so a single pick closes
 * the picker. Builder writes every setting as an intent extra except the listener, which
 * setListener stores statically and which must be registered before start for results to be
 * delivered.
 */
package com.valtevel.brasarex.customviews.attach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.melnenix.core.media.camera.CameraActivity;
import com.melnenix.library.mediapicker.MediaPickerActivity;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.ui.events.event_map_location.AddEventLocationActivity;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import app.callbacks.ActionCallbacks;
import app.callbacks.ListScreenActions;

import java.io.Serializable;
import java.util.ArrayList;

public class AttachPicker extends BaseActivity implements Serializable, ListScreenActions {

    /**
     * Static, so it outlives the builder and every activity instance. Each setListener call
     * replaces it, and while it is null every result is dropped, though the activity still
     * finishes.
     */
    private static ActionCallbacks listener;
    /**
     * Saved to and restored from the instance state under the key "Uri".
     */
    private Uri mediaUri;

    private ArrayList<Integer> types;
    private int columns;
    private int rows;
    private int maxImages;
    private int maxVideos;
    private boolean showImages;
    private boolean showVideos;
    private ArrayList<AttachMenuView.AttachOption> customOptions;
    private String[] documentFilter;

    static void registerListener(ActionCallbacks _listener) {
        storeListener(_listener);
    }

    public static class Builder implements Serializable {

        private final Intent intent;
        private final Context context;

        public Builder(Context ctx) {
            context = ctx;
            intent = new Intent(ctx, AttachPicker.class);
        }

        /**
         * Writes all grid and media settings at once. The single-argument form relies on the
         * setters or on the defaults in readIntentExtras.
         */
        public Builder(Context context , ArrayList<Integer> types, int columns, int rows, int maxImages, int maxVideos,
                       boolean showImages, boolean showVideos) {

            this.intent = new Intent(context, AttachPicker.class);
            this.context =  context;

            intent.putExtra("types", types);
            intent.putExtra("columns", columns);
            intent.putExtra("rows", rows);
            intent.putExtra("maxImages", maxImages);
            intent.putExtra("maxVideos", maxVideos);
            intent.putExtra("showImages", showImages);
            intent.putExtra("showVideos", showVideos);
        }


        /**
         * context must be an Activity, because it is cast to call overridePendingTransition(0, 0),
         * which removes the opening animation.
         */
        public void start() {
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(0, 0);
        }

        public void setTypes(ArrayList<Integer> types) {
            intent.putExtra("types", types);
        }

        public void setGridSize(int columns, int rows) {
            intent.putExtra("columns", columns);
            intent.putExtra("rows", rows);
        }

        public void setMaxCounts(int maxImages, int maxVideos) {
            intent.putExtra("maxImages", maxImages);
            intent.putExtra("maxVideos", maxVideos);
        }

        public void setVisibleTypes(boolean showImages, boolean showVideos) {
            intent.putExtra("showImages", showImages);
            intent.putExtra("showVideos", showVideos);
        }

        /**
         * The only setter that returns the builder, and the only one that does not write to the
         * intent: the callback goes into the static field instead.
         */
        public Builder setListener(ActionCallbacks listener) {
            AttachPicker.registerListener(listener);
            return this;
        }

        /**
         * Passed as a Serializable extra. When present, showOptions uses the AttachmentDialog
         * constructor that takes these options.
         */
        public void setCustomOptions(ArrayList<AttachMenuView.AttachOption> customOptions) {
            intent.putExtra("custom_options", customOptions);
        }

        public void setDocumentFilter(String[] documentFilter) {
            intent.putExtra("documentFilter", documentFilter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Below API 26 (O) the screen is locked to portrait.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (savedInstanceState != null) {
            mediaUri = savedInstanceState.getParcelable("Uri");
        }

        this.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_20)));

        // Extras must be read before showOptions, which passes them to the dialog.
        readIntentExtras(getIntent());

        showOptions();
    }

    public void showOptions() {
        if(customOptions != null) {

            new AttachmentDialog(AttachPicker.this, types, columns, rows, maxImages, maxVideos,
                    showImages, showVideos, this, customOptions);

        } else {

            new AttachmentDialog(AttachPicker.this, types, columns, rows, maxImages, maxVideos,
                    showImages, showVideos, this);

        }
    }

    /**
     * Missing extras fall back to 0, false or null, so types, customOptions and documentFilter may
     * be null.
     */
    private void readIntentExtras(Intent intent) {
        types = intent.getIntegerArrayListExtra("types");
        columns = intent.getIntExtra("columns", 0);
        rows = intent.getIntExtra("rows", 0);

        maxImages = intent.getIntExtra("maxImages", 0);
        maxVideos = intent.getIntExtra("maxVideos", 0);

        showImages = intent.getBooleanExtra("showImages", false);
        showVideos = intent.getBooleanExtra("showVideos", false);

        customOptions = (ArrayList<AttachMenuView.AttachOption>) intent.getSerializableExtra("custom_options");

        documentFilter = intent.getStringArrayExtra("documentFilter");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Persists mediaUri so it survives activity recreation; onCreate reads it back.
        outState.putParcelable("Uri", mediaUri);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onRefreshRequested() {
        // Reached only after camera permission is granted in AttachMenuView. The show_videos extra
        // forwards showVideos to the camera screen.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("show_videos", showVideos);

        launchForResult(intent, result -> onCameraResult((ActivityResult) result));
    }

    /**
     * Delivers only when the result code equals RESULT_OK and the data is non-null. Finishes on every path,
     * including when nothing is delivered.
     */
    private void onCameraResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            if(listener != null && activityResult.getData() != null) {

                String media_uri = activityResult.getData().getStringExtra("media_uri");

                if(media_uri != null) {

                    Uri uri = Uri.parse(media_uri);
                    String mimetype;

                    if(media_uri.contains("content://")) {
                        mimetype = getContentResolver().getType(uri);
                    } else {
                        mimetype = CommonUtils.getMimeType(media_uri);
                    }

                    if(mimetype != null) {
                        if(mimetype.startsWith("image/")) {

                            listener.onCapturedImage(uri);

                        } else if(mimetype.startsWith("video/")) {

                            listener.onFilePicked(uri);

                        }
                    }
                }
            }
        }

        finish();
    }

    @Override
    public void onCancelled() {
        AndroidApplication.instanceCount = 1;

        Intent filesIntent = new Intent();

        // Any type is accepted unless documentFilter is given, in which case EXTRA_MIME_TYPES
        // narrows the choice. ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE asks for a URI that can
        // be opened as a stream.
        filesIntent.setType("*/*");
       if(documentFilter != null) {
           filesIntent.putExtra(Intent.EXTRA_MIME_TYPES, documentFilter);
       }
        filesIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        filesIntent.addCategory(Intent.CATEGORY_OPENABLE);

        launchForResult(filesIntent, result -> onFileResult((ActivityResult) result));
    }

    private void onFileResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            if(listener != null && activityResult.getData() != null) {
                Uri selectedDocUri = activityResult.getData().getData();
                // A successful result without a URI shows the localized error toast and delivers
                // nothing.
                if(selectedDocUri == null) {
                    Toast.makeText(this, SessionStore.getText("CHOOSE_DOCUMENT_ERROR"), Toast.LENGTH_SHORT).show();
                } else {
                    // On API 30 (R) and above, a persistable read grant is taken so the URI stays
                    // readable later. If it is refused, the SecurityException is logged and the
                    // URI is still delivered.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            getContentResolver().takePersistableUriPermission(selectedDocUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (SecurityException e) {
                            AppLogger.error("AttachPicker", "PickFile", e);
                        }
                    }

                    listener.onVideoPicked(selectedDocUri);
                }
            }
        }

        finish();
    }

    @Override
    public void onDoneClicked() {
        // Closes without a transition animation and delivers nothing.
        finish();
        overridePendingTransition(0,0);
    }

    /**
     * Converts each string with Uri.parse, keeping the order; an empty input gives an empty list.
     */
    private ArrayList<Uri> parseUris(ArrayList<String> urilist) {
        ArrayList<Uri> returnUris = new ArrayList<>();

        for(String uri: urilist) {
            returnUris.add(Uri.parse(uri));
        }

        return returnUris;
    }

    /**
     * Only the result codes 126 and 133 are handled: 126 goes to onUsersRemoved, 133 to
     * onUsersSelected. Null or empty "uris" lists deliver nothing.
     */
    private void onMediaResult(ActivityResult activityResult) {
        if(listener != null) {
            if(activityResult.getResultCode() == 126) {
                if (activityResult.getData() != null) {
                    ArrayList<String> urilist = activityResult.getData().getStringArrayListExtra("uris");
                    if (urilist != null && !urilist.isEmpty()) {
                        listener.onUsersRemoved(parseUris(urilist));
                    }
                }
            } else if(activityResult.getResultCode() == 133) {
                if (activityResult.getData() != null) {
                    ArrayList<String> urilist = activityResult.getData().getStringArrayListExtra("uris");
                    if (urilist != null && !urilist.isEmpty()) {
                        listener.onUsersSelected(parseUris(urilist));
                    }
                }
            }
        }
        // Any other result code, including a cancellation, only finishes.
        finish();
    }

    @Override
    public void onLayoutChanged(int max_images, int max_videos, boolean showImages, boolean showVideos) {
        // The caps and flags come from the menu option that was chosen in AttachMenuView, either
        // images-only or videos-only.
        Intent data = MediaPickerActivity.Companion.createIntent(this, max_images, max_videos, showImages, showVideos);

        launchForResult(data, result -> onMediaResult((ActivityResult) result));
    }

    @Override
    public void onRetry() {
        AndroidApplication.instanceCount = 1;
        // Opens the system picker on phone-number rows; the chosen row's URI comes back as the
        // result data.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

        launchForResult(intent, result -> onContactResult((ActivityResult) result));
    }

    private void onContactResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            if(listener != null && activityResult.getData() != null) {
                Uri contactData = activityResult.getData().getData();
                // Passed on even when getData returned null.
                listener.onImagePicked(contactData);
            }
        }
        finish();
    }

    @Override
    public void onClearRequested() {
        Intent intent = new Intent(this, AddEventLocationActivity.class);
        // Launches the location screen with location_chat set to true. Only result code 120 is
        // treated as a chosen location.
        intent.putExtra("location_chat", true);

        launchForResult(intent, result -> onLocationResult((ActivityResult) result));
    }

    private void onLocationResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == 120) {
            if(listener != null && activityResult.getData() != null) {
                // Reads the "location" extra and casts it to LocationEvent; a missing extra gives
                // null, which is still passed on.
                LocationEvent locationEvent = (LocationEvent) activityResult.getData().
                        getSerializableExtra("location");
                listener.onLocationReceived(locationEvent);
            }
        }
        finish();
    }

    @Override
    public void onResultReceived(Object result) {
        // result must be a non-null Integer, the option id taken from the tag in AttachMenuView.
        // Unboxing a null would throw before anything is delivered.
        int position = (int)result;

        if(listener != null) {
            listener.onPositionSelected(position);
        }

        finish();
    }

    /**
     * Writes the shared static field that every result handler reads.
     */
    private static void storeListener(ActionCallbacks callBack) {
        listener = callBack;
    }

}
