/*
 * A compound attachment view that lets the user pick a set of images, one video or one document.
 * It uploads each pick through a MediaUploader and draws thumbnails, or progress rings for entries
 * still uploading. The picker callbacks in openAttachPicker route each pick into attachImages,
 * attachVideo or attachDocument. Those methods add placeholder entries to files and start the
 * upload. The uploader then calls back onUploadProgress and onUploadResult, which swap
 * placeholders for server records and redraw. dataType records which kind is held, and picking the
 * other kind first asks for confirmation and discards the current set. Names of discarded server
 * files gather in filesForRemove until syncRemovedFilesToServer sends them. setup has to run
 * before picking or uploading, because it supplies the activity and creates uploadManager.
 */
package com.valtevel.brasarex.customviews.story;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DataRemoveFiles;
import com.valtevel.brasarex.beans.DocumentItem;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.customviews.attach.AttachPicker;
import com.valtevel.brasarex.customviews.progress_bar.DonutProgress;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseUploadFile;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.AppLogger;

import app.base.BaseActivity;
import app.base.StyleableIds;

import app.callbacks.ActionCallbackAdapter;

import app.dialogs.DialogHelper;

import app.binding.AddPhotoViewBinding;

import app.image.ActivityImageRequestBuilder;

import app.cropper.ScreenImageCropper;

import app.documents.service.DocumentRemover;

import app.pairs.NamedValue;

import androidx.activity.result.ActivityResult;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.photo.AddPhotoListener;

import org.koin.java.KoinJavaComponent;

import app.media.MediaUploader;
import app.media.ProfileCallback;
import app.media.ProfileRecord;

import androidx.documentfile.provider.DocumentFile;

/**
 * Implements ProfileCallback so that the MediaUploader created in setup can report abort, progress
 * and per-file results back to this view.
 */
public class AddPhotoView extends LinearLayout implements ProfileCallback {

    /**
     * When true, updateVisibility keeps the image row shown even when it holds only the add tile.
     */
    private boolean alwaysVisible;
    /**
     * Index into DELIVERY_TYPES, so it must stay within 0..5. It names the upload target for image
     * batches and for the removal request.
     */
    private int deliveryType;
    private Activity activity;
    /**
     * Current attachments, in display order. An entry that has no uploaded file yet is a
     * placeholder and is drawn as a progress ring.
     */
    private ArrayList<ResponseUploadFile> files;
    /**
     * -1 means nothing is held, 0 means images and 1 means a video. Attach methods set it, and a
     * redraw that finds files empty sets it back to -1.
     */
    private int dataType;
    /**
     * The single attached document, or null. It is separate from files and is shown in its own
     * row.
     */
    private DocumentItem document;
    private MediaUploader uploadManager;
    private String sourceId;
    /**
     * Set when an upload starts. It is cleared only by onUploadAborted and by the cancel paths in
     * confirmAttachDocument, attachVideo and onMixConfirmed.
     */
    private boolean uploading;
    /**
     * When true, video uploads go to the "tickets" target instead of an empty one.
     */
    private boolean isRequest;
    /**
     * Set by hasPendingUpload when a caller finds an upload running, so that onUploadAborted later
     * reports onUploadFinished to the listener.
     */
    private boolean resumePending;
    /**
     * Position of the image opened for editing. attachFromPath discards that entry before adding
     * the edited result.
     */
    private int pendingIndex;
    private AddPhotoListener addPhotoListener;
    /**
     * Accumulates file names by kind (image, video, document) for server-side deletion until
     * syncRemovedFilesToServer sends and clears them.
     */
    DataRemoveFiles filesForRemove = new DataRemoveFiles();
    private ViewHolder vh;
    private final ActivityImageRequestBuilder imageLoader;


    // Upload target names, indexed by delivery type
    static private final String DELIVERY_TYPES[] = {"message", "tickets", "event", "expenses", "posts", "comments"};
    /**
     * When false, no upload is started and images are drawn straight from their local URIs by
     * refreshImagesDirect.
     */
    private boolean uploadManagerEnabled;
    /**
     * Cap on the number of entries. It also decides whether the add tile is drawn and how
     * updateVisibility counts children.
     */
    private int maxImages;
    private int maxVideos;
    private boolean activeImages;
    private boolean activeVideos;
    private boolean activeDocuments;


    /**
     * Holds the views from the inflated binding: the image row, and the document row with its
     * icon, name and delete button.
     */
    static public class ViewHolder {

        LinearLayout imagesContainer;
        LinearLayout documentContainer;
        ImageView thumbnail;
        TextView documentName;
        ImageView deleteButton;

        public ViewHolder(AddPhotoViewBinding b) {

            imagesContainer = b.layoutImages;
            documentContainer = b.layoutDocuments;
            thumbnail = b.fileIcon;
            documentName = b.fileName;
            deleteButton = b.fileDelete;


        }

    }

    /**
     * Defaults are set first so that the XML attribute at index 0 can override deliveryType, and
     * so that the experiment check below sees the final value.
     */
    public AddPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        alwaysVisible = false;
        deliveryType = 0;
        files = new ArrayList<>();
        resumePending = false;
        pendingIndex = -1;
        uploadManagerEnabled = true;
        maxImages = 6;
        maxVideos = 1;
        activeImages = true;
        activeVideos = true;
        activeDocuments = false;
        imageLoader = new ActivityImageRequestBuilder(context);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.AddPhotoView);
        deliveryType = ta.getInt(0, deliveryType);
        ta.recycle();


        // When a user is logged in and the new-image-container experiment is off for them, targets
        // 4 and 5 ("posts", "comments") fall back to 0 ("message").
        ResponseLogin resp = ResponseLogin.getInstance(getContext());

        if(resp != null) {
            if(!ServerExperiments.getInstace(getContext()).getNewImageContainer(resp.getId())){
                if(deliveryType == 4 || deliveryType == 5) {
                    deliveryType = 0;
                }
            }
        }


        // Nothing is attached yet.
        dataType = -1;


        initView();
    }

    private void initView() {
        AddPhotoViewBinding b = AddPhotoViewBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        vh = new ViewHolder(b);


    }

    /**
     * Compares remaining room with the batch size. For example, maxImages 6, 4 files and 3 needed
     * gives 2 < 3, which returns true.
     */
    private boolean exceedsLimit(int needed) {
        return (maxImages - files.size()) < needed;
    }

    private void onAddClick(View v) {
        openAttachPicker(false);
    }

    private void onImageClick(int position, View view) {
        showItemOptions(position);
    }

    /**
     * Cancels the upload of that entry before dropping it from files and redrawing the image row.
     */
    private void confirmDeleteImage(int position, DialogInterface dialog, int which) {
        uploadManager.cancel(files.get(position));
        discardImage(position);
        refreshView();
    }

    /**
     * Shown when the progress ring of a still-uploading image is tapped. Confirming cancels and
     * removes just that position.
     */
    private void showDeleteImageDialog(ResponseUploadFile file, int position, View view) {
        DialogHelper.showConfirmWithCancel((BaseActivity) activity, SessionStore.getText("DELETE"),
                deleteMessage(file.getFileUrl()),
                SessionStore.getText("DELETE"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> confirmDeleteImage(position, dialog, which));
    }

    private void onItemClick(int position, View view) {
        showItemOptions(position);
    }

    /**
     * Cancels the in-flight upload of the video, then discards every entry as a video, since a
     * video set holds a single entry.
     */
    private void deleteVideoFile(ResponseUploadFile file, DialogInterface dialog, int which) {
        uploadManager.cancel(file);
        discardVideos();
        refreshVideoView();
    }

    private void showDeleteVideoDialog(ResponseUploadFile file, View view) {
        DialogHelper.showConfirmWithCancel((BaseActivity) activity,
                SessionStore.getText("DELETE"),
                deleteMessage(file.getFileUrl()),
                SessionStore.getText("DELETE"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> deleteVideoFile(file, dialog, which));
    }

    /**
     * Used for an already uploaded video thumbnail, so nothing is cancelled. The entries are only
     * recorded for removal and cleared.
     */
    private void confirmDeleteVideo(DialogInterface dialog, int which) {
        discardVideos();
        refreshVideoView();
    }

    private void showVideoDeleteDialog(ResponseUploadFile file, View view) {
        DialogHelper.showConfirmWithCancel((BaseActivity) activity, SessionStore.getText("DELETE"),
                deleteMessage(file.getFileUrl()),
                SessionStore.getText("DELETE"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> confirmDeleteVideo(dialog, which));
    }

    /**
     * Reached from the thumbnail built by setOnlineThumbnail. It discards the entries as videos
     * and redraws the video row.
     */
    private void confirmDeleteDocument(DialogInterface dialog, int which) {
        discardVideos();
        refreshVideoView();

    }

    private void showDocumentDeleteDialog(String path, View view) {
        DialogHelper.showConfirmWithCancel((BaseActivity) activity, SessionStore.getText("DELETE"),
                deleteMessage(path),
                SessionStore.getText("DELETE"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> confirmDeleteDocument(dialog, which));
    }

    /**
     * A running upload is cancelled, and placeholder entries are dropped by walking backwards so
     * each removal does not shift indices still to be visited. The row is redrawn for the current
     * kind, and then the new document is attached.
     */
    private void confirmAttachDocument(Uri uri, DialogInterface dialog, int which) {
        if (uploading) {
            uploading = false;
            uploadManager.cancelAll();
            for (int i = files.size() - 1; i >= 0; i--) {
                if (files.get(i).hasNoFile()) {
                    files.remove(i);
                }
            }
            if (dataType == 0) {
                refreshView();
            } else {
                refreshVideoView();
            }
        }
        attachDocument(uri);

    }

    /**
     * Shown when a document is already attached, so only one document is kept. Only acceptance
     * goes on to confirmAttachDocument.
     */
    private void showDocumentReplaceDialog(Uri uri) {
        DialogHelper.showConfirmCancelable((BaseActivity) getContext(), "",
                SessionStore.getText("ONLY_ONE_DOCUMENT_POST"),
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> confirmAttachDocument(uri, dialog, which), false);
    }

    /**
     * The held video is discarded first, and then the captured image is attached as a one-item
     * batch.
     */
    private void confirmAttachImage(Uri uri, DialogInterface dialog, int which) {
        discardVideos();
        ArrayList<Uri> a = new ArrayList<>();
        a.add(uri);
        attachImages(a);
    }

    private void confirmAttachImages(ArrayList<Uri> uris, DialogInterface dialog, int which) {
        discardVideos();
        attachImages(uris);
    }

    /**
     * Asks before switching between images and a video. Accept runs onMixConfirmed, which clears
     * the current set and then runs the given listener. Cancel does nothing.
     */
    private void showMixErrorDialog(DialogInterface.OnClickListener listener) {
        DialogHelper.showConfirmCancelableTwo((BaseActivity) getContext(),
                "",
                SessionStore.getText("PHOTO_COLLECTOIN_MIX_ERROR"),
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> onMixConfirmed(listener, dialog, which),
                (dialog, which) -> {
                },
                false);
    }

    /**
     * -1 discards all held images before the video is attached.
     */
    private void confirmAttachVideo(Uri uri, DialogInterface dialog, int which) {
        discardImage(-1);
        attachVideo(uri);
    }

    /**
     * Only the first picked URI is used, since one video is held at a time.
     */
    private void confirmReplaceVideo(ArrayList<Uri> uris, DialogInterface dialog, int which) {
        files.clear();
        attachVideo(uris.get(0));
    }

    /**
     * Builds the picker's option codes from the active kinds. For example, images active, videos
     * off and no document gives [101, 103], which has size 2, so 107 is appended. With everything
     * on, the list is [101, 103, 102, 106].
     */
    private ArrayList buildAttachTypes(boolean includeDoc) {
        ArrayList types = new ArrayList();
        if (activeImages) {
            types.add(101);
            types.add(103);
        }
        if (activeVideos) {
            types.add(102);
        }
        if (includeDoc) {
            types.add(106);
        }
        if (types.size() == 2) {
            types.add(107);
        }
        return types;
    }

    /**
     * With debug views on in the config, the confirm text is the file's URL. Otherwise it is the
     * localized delete message.
     */
    private String deleteMessage(String originalUrl) {
        if (KoinJavaComponent.<ConfigJavaHelper>get(ConfigJavaHelper.class).getShowDebugViews())
            return originalUrl;
        return SessionStore.getText("DELETE_VIDEO_MSG");
    }

    /**
     * Removes the chosen image after confirmation in the options menu. No upload is cancelled,
     * since the menu is only reachable from uploaded thumbnails.
     */
    private void confirmDeleteAt(int position, DialogInterface dialog, int which) {
        discardImage(position);
        refreshView();
    }

    /**
     * The compose screen's result handler hands back an output path, which replaces the edited
     * image.
     */
    private void openComposeEntry(ActivityResult result) {
        ComposeEntryActivity.Companion.handleResult(result, path -> attachFromPath(path));

    }

    /**
     * Option 1 confirms deletion. Any other value (2, edit) remembers the position and opens the
     * compose screen on the entry's local URI with a 1.0 cropper value.
     */
    private void onItemOptionSelected(int position, ResponseUploadFile file, Object selected) {
        int option = (Integer) selected;

        if (option == 1) {
            DialogHelper.showConfirmWithCancel((BaseActivity) activity,
                    SessionStore.getText("DELETE"),
                    SessionStore.getText("DELETE_PHOTO_MSG"),
                    SessionStore.getText("DELETE"),
                    SessionStore.getText("CANCEL"),
                    (d, w) -> confirmDeleteAt(position, d, w));
        } else {
            pendingIndex = position;
            Intent intent = ComposeEntryActivity.Companion.createIntent(activity, new ScreenImageCropper(file.getLocalUri().toString(), 1.0F));
            ((BaseActivity) activity).launchForResult(intent, result -> openComposeEntry((ActivityResult) result));

        }
    }

    /**
     * The edited entry is removed at pendingIndex and the new URI is appended, so the edited image
     * moves to the end of the list.
     */
    private void attachFromPath(String path) {


        Uri uri = Uri.parse(path);
        if (pendingIndex != -1) {
            discardImage(pendingIndex);
        }

        ArrayList<Uri> a = new ArrayList<>();
        a.add(uri);
        attachImages(a);
    }

    /**
     * The values 1 and 2 are the ones onItemOptionSelected branches on.
     */
    private ArrayList buildItemOptions() {
        ArrayList options = new ArrayList();
        options.add(new NamedValue(SessionStore.getText("DELETE"), 1));
        options.add(new NamedValue(SessionStore.getText("EDIT"), 2));
        return options;
    }

    /**
     * The random string serves as the local key for this upload. files is left untouched, and the
     * document row only appears once the upload result reaches showDocument.
     */
    private void attachDocument(Uri uri) {
        document = new DocumentItem();
        document.setUri(uri);

        ArrayList<Uri> lst = new ArrayList<>();
        lst.add(uri);
        ArrayList<String> paths = new ArrayList<>();
        ResponseUploadFile file = new ResponseUploadFile();
        file.setLocalUri(uri);
        file.setLocalPath(CommonUtils.randomLowercaseString());
        paths.add(file.getLocalPath());
        if (uploadManagerEnabled) {

            uploading = true;
            uploadManager.upload(lst, "document", paths, "", true);
        }

    }

    /**
     * If the batch would not fit, every held image is discarded first. For example, maxImages 6
     * with 5 files and 2 picks gives 1 < 2, so the list restarts with the 2 new entries. A URI
     * already pending reuses that entry's local path and adds no duplicate. paths stays
     * index-aligned with uris for the upload call.
     */
    private void attachImages(ArrayList<Uri> uris) {
        ArrayList<String> paths = new ArrayList<>();
        if (exceedsLimit(uris.size())) {
            discardImage(-1);
            files = new ArrayList<>();
        }
        for (int i = 0; i < uris.size(); i++) {
            ResponseUploadFile file = new ResponseUploadFile();
            file.setLocalUri(uris.get(i));
            file.setLocalPath(CommonUtils.randomLowercaseString());

            String existing = findSourceFor(uris.get(i));
            if (TextUtils.isEmpty(existing)) {
                paths.add(file.getLocalPath());
                files.add(file);
            } else {
                paths.add(existing);
            }
        }
        if (uploadManagerEnabled) {
            uploading = true;
            uploadManager.upload(uris, "image", paths, DELIVERY_TYPES[deliveryType], false);
        }
        refreshView();
        // This is set after the redraw, so the -1 an empty redraw might set is overwritten.
        dataType = 0;
    }

    /**
     * If a video is already held, an error is shown and any uploads are cancelled. The list is
     * then cleared regardless, because a video replaces whatever was held, and a single
     * placeholder is drawn before its upload starts.
     */
    private void attachVideo(Uri uri) {

        if (dataType == 1) {
            DialogHelper.showMessage((BaseActivity) getContext(), "",
                    SessionStore.getText("PHOTO_COLLECTION_VIDEO_ERROR"));
            if (uploadManager != null) {
                uploading = false;
                discardVideos();
                uploadManager.cancelAll();
            }
        }

        files.clear();
        ArrayList<String> paths = new ArrayList<>();
        ResponseUploadFile file = new ResponseUploadFile();
        file.setLocalUri(uri);
        file.setLocalPath(CommonUtils.randomLowercaseString());
        paths.add(file.getLocalPath());
        files.add(file);
        ArrayList<Uri> lst = new ArrayList<>();
        lst.add(uri);
        refreshVideoView();
        if (uploadManagerEnabled) {
            uploading = true;
            uploadManager.upload(lst, "video", paths, (isRequest) ? "tickets" : "", false);
        }
        dataType = 1;
    }

    /**
     * Every entry's name is recorded as a video removal, whatever kind it was. The listener is
     * told each time, even when the list was already empty.
     */
    private void discardVideos() {
        for (ResponseUploadFile images : files) {
            filesForRemove.addVideo(images.getFileName());
        }

        files.clear();

        if (addPhotoListener != null)
            addPhotoListener.onFilesCleared();
    }

    /**
     * Position -1 discards all entries, and any other value discards one. For example, with 3
     * files and position 1, one name is recorded and 2 entries remain, so no listener call is
     * made. The listener hears only when the list ends up empty.
     */
    private void discardImage(int position) {
        if (position == -1) {
            for (ResponseUploadFile images : files) {
                filesForRemove.addImage(images.getFileName());
            }
            files.clear();
        } else {
            ResponseUploadFile images = files.get(position);
            filesForRemove.addImage(images.getFileName());
            files.remove(position);
        }

        if (files.isEmpty()) {
            if (addPhotoListener != null)
                addPhotoListener.onFilesCleared();
        }
    }

    /**
     * The dialog body shows the file URL only with debug views on. The selected NamedValue goes to
     * onItemOptionSelected.
     */
    private void showItemOptions(int position) {

        ArrayList options = buildItemOptions();
        ResponseUploadFile file = files.get(position);
        String body = "";
        if (KoinJavaComponent.<ConfigJavaHelper>get(ConfigJavaHelper.class).getShowDebugViews()) {
            body = file.getFileUrl();
        }

        DialogHelper.showSelectableListDialog((BaseActivity) activity,
                SessionStore.getText("CHOOSE_OPTION"),
                body,
                "",
                SessionStore.getText("CANCEL"),
                CommonUtils.accentColor,
                options,
                selected -> onItemOptionSelected(position, file, selected));
    }

    /**
     * Does nothing when no document is held. Otherwise it records the document's name for removal
     * and hides its row.
     */
    private void commitPendingDocument() {
        if (document != null) {
            filesForRemove.addDocument(document.getFileName());
            document = null;
            updateVisibility();
        }
    }


    /**
     * The tile is appended after the thumbnails and only while there is room. For example,
     * maxImages 6 with 6 files gives no tile.
     */
    private void addAddButton() {
        if (files.size() < maxImages) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.add_photo_drawable);
            imageView.setOnClickListener(view -> onAddClick(view));
            vh.imagesContainer.addView(imageView);
        }
    }

    /**
     * Only the first entry is drawn. A placeholder gets a ring whose tap offers cancel and delete.
     * An uploaded video gets a frame grabbed from its URL, and if that fails the error is logged
     * and the view shows no bitmap.
     */
    private void refreshVideoView() {
        vh.imagesContainer.removeAllViews();
        if (files.size() > 0) {

            ResponseUploadFile element = files.get(0);
            if (element.hasNoFile()) {

                DonutProgress progress = new DonutProgress(getContext());
                progress.setLayoutParams(new LinearLayout.LayoutParams(ContextUtils.dpToPx(60), ContextUtils.dpToPx(60)));
                progress.setTextColor(ContextCompat.getColor(vh.imagesContainer.getContext(), R.color.colorAccent));
                progress.setFinishedStrokeColor(ContextCompat.getColor(vh.imagesContainer.getContext(), R.color.colorAccent));
                progress.setTextSize(21);
                progress.setUnfinishedStrokeWidth(10);
                progress.setFinishedStrokeWidth(10);
                vh.imagesContainer.addView(progress);
                progress.setOnClickListener(view -> showDeleteVideoDialog(element, view));
            } else {

                // Load Thumbnail
                Bitmap bitmap = null;
                try {
                    bitmap = CommonUtils.getVideoFrame(element.getFileUrl());
                } catch (Throwable e) {
                    AppLogger.error("AddPhotoView", "loadVideo", e);
                }
                ImageView imageView = new ImageView(getContext());
                imageView.setImageBitmap(bitmap);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ContextUtils.dpToPx(76), ContextUtils.dpToPx(76));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;
                imageView.setLayoutParams(layoutParams);
                imageView.setOnClickListener(view -> showVideoDeleteDialog(element, view));
                vh.imagesContainer.addView(imageView);
            }


        } else {
            dataType = -1;
        }
        addAddButton();
        updateVisibility();
    }

    /**
     * Draws one child per entry in list order. position is captured per iteration so each listener
     * keeps its own index.
     */
    private void refreshImagesView() {
        vh.imagesContainer.removeAllViews();
        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {

                final ResponseUploadFile element = files.get(i);
                final int position = i;
                if (element.hasNoFile()) {
                    DonutProgress progress = new DonutProgress(getContext());
                    progress.setLayoutParams(new LinearLayout.LayoutParams(ContextUtils.dpToPx(60), ContextUtils.dpToPx(60)));
                    progress.setTextColor(ContextCompat.getColor(vh.imagesContainer.getContext(), R.color.colorAccent));
                    progress.setFinishedStrokeColor(ContextCompat.getColor(vh.imagesContainer.getContext(), R.color.colorAccent));
                    progress.setTextSize(21);
                    progress.setUnfinishedStrokeWidth(10);
                    progress.setFinishedStrokeWidth(10);
                    vh.imagesContainer.addView(progress);
                    progress.setOnClickListener(view -> showDeleteImageDialog(element, position, view));
                } else {
                    ImageView imageView = new ImageView(getContext());
                    // Requests a 180x180 variant of the uploaded image rather than the full file.
                    imageLoader.into(imageView)
                            .load(ImageUrlUtils.buildImageUrl(element.getFileUrl(), "180x180"));

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ContextUtils.dpToPx(76), ContextUtils.dpToPx(76));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setOnClickListener(view -> onItemClick(position, view));
                    vh.imagesContainer.addView(imageView);
                }
            }
        } else {
            dataType = -1;
        }

        addAddButton();
        updateVisibility();

    }


    /**
     * The icon comes from the text after the last dot of the URL, lowercased and put into the
     * template. For example, "doc/report.PDF" gives "pdf". The document must be non-null here. A
     * name resolved from its local URI replaces the given title.
     */
    public void showDocument(String url, String documentTitle) {
        if (getContext() != null) {
            String extension = url.substring(url.lastIndexOf(".") + 1);
            String imageUrl = "https://admin.example/storage/resources/ext_XXX.png";
            imageUrl = CommonUtils.replacePlaceholderX(imageUrl, extension.toLowerCase());
            GlideUtils.getRequestManager(getContext().getApplicationContext())
                    .load(imageUrl)
                    .into(vh.thumbnail);
        }

        if (document.getUri() != null) {
            DocumentFile resolver = DocumentFile.fromSingleUri(activity, document.getUri());
            if (resolver != null) {
                if (!TextUtils.isEmpty(resolver.getName())) {
                    documentTitle = resolver.getName();
                    document.setTitle(documentTitle);
                }

            }
        }
        vh.documentName.setText(documentTitle);
        final String title = documentTitle;
        // The delete button confirms and then records the document for removal through
        // commitPendingDocument.
        vh.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showConfirmCancelable((BaseActivity) getContext(),
                        title,
                        SessionStore.getText("DELETE_DOCUMENT_TEXT"),
                        SessionStore.getText("ACCEPT"),
                        SessionStore.getText("CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                commitPendingDocument();
                            }
                        }, false);

            }
        });
        updateVisibility();
    }


    /**
     * Returns the local path of an entry with the same URI whose upload has not yet produced a
     * URL, or "" when none matches. attachImages uses this to avoid duplicates.
     */
    private String findSourceFor(Uri uri) {
        for (ResponseUploadFile item : files) {
            if (item.getLocalUri().equals(uri)) {
                if (TextUtils.isEmpty(item.getFileUrl())) {
                    return item.getLocalPath();
                }
            }
        }
        return "";
    }

    public void setActiveDocuments(boolean activeDocuments) {
        this.activeDocuments = activeDocuments;
    }

    /**
     * Each callback checks dataType. A pick of the other kind goes through the mix dialog first,
     * and otherwise it is attached directly. Image lists go to attachImages, the first element of
     * a video list to attachVideo, and a picked document to attachDocument or to the replace
     * dialog.
     */
    private void openAttachPicker(boolean includeDoc) {
        new AttachPicker.Builder(activity, buildAttachTypes(includeDoc), 3, 1, maxImages, maxVideos, activeImages, activeVideos)
                .setListener(new ActionCallbackAdapter() {
                    @Override
                    public void onUsersRemoved(ArrayList arrayList) {
                        if (dataType == 1) {
                            showMixErrorDialog((d, w) -> confirmAttachImages(arrayList, d, w));
                        } else {
                            attachImages(arrayList);
                        }
                    }

                    @Override
                    public void onUsersSelected(ArrayList arrayList) {
                        if (dataType == 0) {
                            showMixErrorDialog((d, w) -> confirmReplaceVideo(arrayList, d, w));
                        } else {
                            attachVideo((Uri) arrayList.get(0));
                        }
                    }

                    @Override
                    public void onCapturedImage(Uri imageUri) {
                        if (dataType == 1) {
                            showMixErrorDialog((d, w) -> confirmAttachImage(imageUri, d, w));
                        } else {
                            ArrayList<Uri> a = new ArrayList<>();
                            a.add(imageUri);
                            attachImages(a);
                        }
                    }

                    @Override
                    public void onVideoPicked(Uri uri) {
                        if (document != null) {
                            showDocumentReplaceDialog(uri);
                        } else {

                            attachDocument(uri);
                        }
                    }

                    @Override
                    public void onFilePicked(Uri uri) {
                        if (dataType == 0) {
                            showMixErrorDialog((d, w) -> confirmAttachVideo(uri, d, w));
                        } else {
                            attachVideo(uri);
                        }

                    }
                })
                .start();
    }

    public void setActiveImages(boolean activeImages) {
        this.activeImages = activeImages;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setActiveVideos(boolean activeVideos) {
        this.activeVideos = activeVideos;
    }

    public void setAlwaysVisible(boolean alwaysVisible) {
        this.alwaysVisible = alwaysVisible;
    }

    /**
     * The value is used as an index into DELIVERY_TYPES at upload and sync time, so it must be
     * 0..5.
     */
    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }


    public void setIAddPhoto(AddPhotoListener addPhotoListener) {
        this.addPhotoListener = addPhotoListener;
    }


    public void setIsRequest(boolean val) {
        isRequest = val;
    }

    /**
     * Also changes whether the add tile is drawn and how updateVisibility counts children.
     */
    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public void setMaxVideos(int maxVideos) {
        this.maxVideos = maxVideos;
    }


    /**
     * Clears the entries without recording their names, redraws (which leaves dataType at -1) and
     * sends any removals already recorded.
     */
    public void reset() {
        files.clear();
        if (dataType == 0) {
            refreshView();
        } else {
            refreshVideoView();
        }
        syncRemovedFilesToServer();
    }

    /**
     * Unlike attachImages, this neither checks maxImages nor looks for duplicates, and it always
     * uploads to the "tickets" target.
     */
    public void addImage(Uri uri) {
        if (uri != null) {
            dataType = 0;

            ArrayList<String> paths = new ArrayList<>();
            ResponseUploadFile file = new ResponseUploadFile();
            file.setLocalUri(uri);
            file.setLocalPath(CommonUtils.randomLowercaseString());
            paths.add(file.getLocalPath());
            files.add(file);
            ArrayList<Uri> lst = new ArrayList<>();
            lst.add(uri);
            if (uploadManagerEnabled) {
                uploading = true;
                uploadManager.upload(lst, "image", paths, "tickets", false);
            }
            refreshView();
        }
    }

    /**
     * Rebuilds entries for files already on the server. Each gets its URL and a name taken from
     * the last path segment, so later discards can record it. No upload is started.
     */
    public void restoreImages(ArrayList<String> uris) {
        for (String url : uris) {
            ResponseUploadFile file = new ResponseUploadFile();
            file.setLocalUri(Uri.parse(url));
            file.setFileName(CommonUtils.getLastPathSegment(url));
            file.setFileUrl(url);
            file.setLocalPath(CommonUtils.randomLowercaseString());
            files.add(file);

        }

        refreshView();
        dataType = 0;
    }


    /**
     * An empty list is ignored.
     */
    public void addImages(ArrayList<Uri> uris) {
        if (uris.size() > 0) {
            attachImages(uris);
        }
    }


    public void addVideo(Uri uri) {
        if (uri != null) {
            attachVideo(uri);
        }
    }

    /**
     * Shows the whole view when either the image row or the document row is visible, and hides it
     * otherwise.
     */
    public void updateVisibility() {
        boolean showImages = false;
        boolean showDocument = false;
        // The add tile is itself a child while there is room, so more children than the tile
        // means at least one file is shown.
        if (alwaysVisible || vh.imagesContainer.getChildCount() > (files.size() < maxImages ? 1 : 0)) {
            vh.imagesContainer.setVisibility(VISIBLE);
            showImages = true;

        } else {
            vh.imagesContainer.setVisibility(GONE);
        }

        if (document != null) {
            vh.documentContainer.setVisibility(VISIBLE);
            showDocument = true;
        } else {
            vh.documentContainer.setVisibility(GONE);
        }

        if (showImages || showDocument) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

    }

    public boolean hasFiles() {
        return (files.size() > 0);
    }


    /**
     * Sets a server document without redrawing. The name from the URL's last segment lets
     * commitPendingDocument record it later.
     */
    public void setOnlineDocument(String url, String filename) {
        document = new DocumentItem();
        document.setUrl(url);
        document.setFileName(CommonUtils.getLastPathSegment(url));
        document.setTitle(filename);
    }

    /**
     * Draws an existing video from its URL and appends a matching entry without clearing files
     * first. Tapping it opens the delete dialog. An empty URL leaves only the add tile and sets
     * dataType to -1.
     */
    public void setOnlineThumbnail(String url) {
        vh.imagesContainer.removeAllViews();
        dataType = 1;


        if (!TextUtils.isEmpty(url)) {
            Bitmap bitmap = null;
            try {
                bitmap = CommonUtils.getVideoFrame(url);
            } catch (Throwable e) {
                AppLogger.error("AddPhotoView", "thumbnail video", e);
            }

            ImageView imageView = new ImageView(getContext());
            imageView.setImageBitmap(bitmap);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ContextUtils.dpToPx(76), ContextUtils.dpToPx(76));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener(view -> showDocumentDeleteDialog(url, view));

            ResponseUploadFile file = new ResponseUploadFile();
            file.setLocalUri(Uri.parse(url));
            file.setFileName(CommonUtils.getLastPathSegment(url));
            file.setFileUrl(url);
            file.setLocalPath(CommonUtils.randomLowercaseString());
            files.add(file);
            vh.imagesContainer.addView(imageView);
        } else {
            dataType = -1;
        }

        addAddButton();


        updateVisibility();
    }

    public int getDataType() {
        return dataType;
    }

    public DocumentItem getDocument() {
        return document;
    }

    public DataRemoveFiles getFilesForRemove() {
        return filesForRemove;
    }

    /**
     * The current set and the document are moved into filesForRemove first. Then, for each given
     * URL, the first entry equal to its last path segment is taken back off that list, so it is
     * not sent. For example, pending images [a.jpg, b.jpg] and removeImages ["x/a.jpg"] leave
     * [b.jpg].
     */
    public void removeFiles(ArrayList<String> removeImages, ArrayList<String> removeVideo, String removeDocument) {
        if (dataType == 0) {
            discardImage(-1);
        } else {
            discardVideos();
        }
        commitPendingDocument();

        for (String url : removeImages) {
            for (int i = 0; i < filesForRemove.getImages().size(); i++) {
                if (filesForRemove.getImages().get(i).equals(CommonUtils.getLastPathSegment(url))) {
                    filesForRemove.removeImage(i);
                    break;

                }
            }
        }

        for (String url : removeVideo) {
            for (int i = 0; i < filesForRemove.getVideo().size(); i++) {
                if (filesForRemove.getVideo().get(i).equals(CommonUtils.getLastPathSegment(url))) {
                    filesForRemove.removeVideo(i);
                    break;
                }
            }

        }

        for (int i = 0; i < filesForRemove.getDocuments().size(); i++) {
            if (filesForRemove.getDocuments().get(i).equals(CommonUtils.getLastPathSegment(removeDocument))) {
                filesForRemove.removeDocument(i);
                break;
            }
        }
    }

    public ArrayList<Uri> getImageUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        if (dataType == 0) {
            for (ResponseUploadFile item : files) {
                uris.add(item.getLocalUri());
            }
        }
        return uris;
    }

    /**
     * Returns the entries' server names, and only while images are held. Otherwise the list is
     * empty.
     */
    public ArrayList<String> getImages() {
        ArrayList<String> result = new ArrayList<>();
        if (dataType == 0) {
            for (ResponseUploadFile item : files) {
                result.add(item.getFileName());
            }
        }
        return result;
    }

    /**
     * Returns the first entry's name while a video is held, and null when none is held.
     */
    public String getVideo() {
        if (dataType == 1) {
            if (files.size() > 0) {
                return files.get(0).getFileName();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * If a caller asked through hasPendingUpload while the upload ran, the listener is told once
     * and the flag is reset.
     */
    @Override
    public void onUploadAborted() {

        uploading = false;
        if (resumePending) {
            if (addPhotoListener != null) {
                resumePending = false;
                addPhotoListener.onUploadFinished();
            }
        }
    }

    /**
     * Only the first ring in the row receives the value, since the loop stops at the first
     * DonutProgress it finds.
     */
    @Override
    public void onUploadProgress(long progress) {
        boolean found = false;
        for (int i = 0; i < vh.imagesContainer.getChildCount() && !found; i++) {
            View view = vh.imagesContainer.getChildAt(i);

            if (view instanceof DonutProgress) {
                DonutProgress donutProgress = (DonutProgress) view;
                donutProgress.setProgress(progress);
                found = true;
            }
        }


    }

    /**
     * A document result updates the held document and shows it. Other results are matched on both
     * local URI and local path, because one URI picked twice differs only in its random path. A
     * failed status drops the entry, and a successful one replaces the placeholder and notifies
     * the listener. With dataType -1, nothing is redrawn.
     */
    @Override
    public void onUploadResult(ProfileRecord result) {

        if (result.getType().equals("document")) {
            document.setFileName(result.getUploadFile().getFileName());
            showDocument(result.getUploadFile().getFileUrl(), result.getUploadFile().getFileName());
            return;
        } else {
            for (int i = 0; i < files.size(); i++) {
                ResponseUploadFile element = files.get(i);
                if (element.getLocalUri().equals(result.getUploadFile().getLocalUri())) {
                    if (element.getLocalPath().equals(result.getUploadFile().getLocalPath())) {
                        if (!result.getUploadFile().isStatusOk()) {
                            files.remove(i);
                        } else {
                            files.set(i, result.getUploadFile());
                            if (addPhotoListener != null) {
                                addPhotoListener.onFileUploaded();
                            }
                        }
                        break;
                    }
                }
            }
        }


        if (dataType == 0) {
            refreshView();
        } else if (dataType == 1) {
            refreshVideoView();
        }

    }

    /**
     * Picks remote thumbnails while uploads are enabled, and local bitmaps otherwise.
     */
    public void refreshView() {
        if (uploadManagerEnabled) {
            refreshImagesView();
        } else {
            refreshImagesDirect();
        }
    }

    /**
     * Each bitmap is scaled to 76dp from the local URI, then rotated using a second stream on the
     * same URI. An IOException skips that tile, but later tiles keep their list positions.
     * activity must be set.
     */
    public void refreshImagesDirect() {
        vh.imagesContainer.removeAllViews();
        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                final ResponseUploadFile element = files.get(i);
                ImageView imageView = new ImageView(getContext());
                Bitmap bitmap = ContextUtils.loadScaledBitmap(getContext(), element.getLocalUri(), ContextUtils.dpToPx(76));
                try (InputStream inputStream = activity.getContentResolver().openInputStream(element.getLocalUri())) {
                    bitmap = CommonUtils.fixImageRotation(inputStream, bitmap);
                    imageLoader.into(imageView).setImageBitmap(bitmap);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ContextUtils.dpToPx(76), ContextUtils.dpToPx(76));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;
                    imageView.setLayoutParams(layoutParams);
                    final int position = i;
                    imageView.setOnClickListener(view -> onImageClick(position, view));
                    vh.imagesContainer.addView(imageView);
                } catch (IOException e) {
                    AppLogger.error("AddPhotoView", "load image", e);
                }
            }
        } else {
            dataType = -1;
        }

        addAddButton();

        updateVisibility();
    }

    /**
     * Cancels any running uploads and discards the held kind into filesForRemove before the
     * follow-up listener attaches the new pick.
     */
    private void onMixConfirmed(DialogInterface.OnClickListener listener, DialogInterface d, int w) {
        if (uploading) {
            uploading = false;
            uploadManager.cancelAll();
        }
        if (dataType == 0) {
            discardImage(-1);
        } else {
            discardVideos();
        }
        listener.onClick(d, w);
    }


    /**
     * Same as removeFiles, followed by sending the recorded removals.
     */
    public void removeFilesAndSync(ArrayList<String> removeImages, ArrayList<String> removeVideo, String removeDocument) {
        removeFiles(removeImages, removeVideo, removeDocument);
        syncRemovedFilesToServer();
    }

    public void setUploadManagerEnabled(boolean uploadManagerEnabled) {
        this.uploadManagerEnabled = uploadManagerEnabled;
    }

    /**
     * Besides answering, this arms resumePending so that onUploadAborted reports onUploadFinished.
     */
    public boolean hasPendingUpload() {
        if (uploading) {
            resumePending = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the uploader bound to this view as its callback. Uploads, cancels and the dialogs
     * that cast activity depend on this having run.
     */
    public void setup(Activity activity, String sourceId) {
        this.activity = activity;
        this.sourceId = sourceId;
        uploadManager = new MediaUploader(activity, sourceId, ContextUtils.getAppVersionCode(getContext()), this);
    }

    /**
     * Records everything currently held, including the document, for removal and sends it in one
     * request.
     */
    public void syncRemovedFiles() {
        if (dataType == 0) {
            discardImage(-1);
        } else {
            discardVideos();
        }
        commitPendingDocument();
        syncRemovedFilesToServer();
    }

    /**
     * Sends only when something is recorded, with a null session id when no login exists. The list
     * is cleared once the request is issued, without waiting for a response.
     */
    public void syncRemovedFilesToServer() {
        if (filesForRemove.hasData()) {
            ResponseLogin login = ResponseLogin.getInstance(getContext());
            DocumentRemover.removeDocument(UrlBuilder.removeFiles(filesForRemove, login != null ? login.getSessionId() : null, sourceId, DELIVERY_TYPES[deliveryType], ContextUtils.getAppVersionCode(getContext()), ContextUtils.getAppLanguage(getContext())), null);
            filesForRemove.clearData();
        }
    }

    /**
     * The document option is offered only when activeDocuments is set.
     */
    public void openPicker() {
        openAttachPicker(activeDocuments);
    }
}
