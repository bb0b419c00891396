/*
 * A form field that shows, uploads, downloads and deletes a server-held attachment for a session
 * and marking. The owner supplies session id, marking, status, listener and limit through setters,
 * then calls restoreAttachments to load the server's file, or lets the user press add, which opens
 * a picker and uploads the choice. The shown URIs live in attachedUris, and fileType chooses both
 * the upload extension and whether refreshViews draws file-name rows or an image preview. Network
 * results toggle the progress bar, report to the UiEvent listener, and on success record the
 * change in action.
 */
package com.valtevel.brasarex.customviews.attachment_view;

import androidx.documentfile.provider.DocumentFile;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.binding.AttachmentViewBinding;
import app.binding.RowFieldFileBinding;

import app.callbacks.ActionCallbackAdapter;

import app.storage2.StorageDocumentController;

import com.valtevel.brasarex.customviews.attach.AttachPicker;
import com.valtevel.brasarex.dto.response.ResponseLupeAttachment;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import listeners.UiEvent;

import requests.DeleteAttachmentRequest;
import requests.GetAttachmentRequest;
import requests.UploadAttachmentRequest;

public class AttachmentView extends LinearLayout {

    private Context context;

    /**
     * Holds the inflated views under role names so refreshViews and the progress and add-button
     * toggles reach them without the binding.
     */
    public static class AttachmentViews {

        LinearLayout singleFileLayout;
        LinearLayout multiFileLayout;
        ImageView singleFileImage;
        ImageView singleRetryButton;
        ImageView singleRemoveButton;
        ImageView addButton;
        ProgressBar progressBar;

        public AttachmentViews(AttachmentViewBinding binding) {
            multiFileLayout = binding.containerFiles;
            addButton = binding.addFile;
            singleFileLayout = binding.layoutPreview;
            singleFileImage = binding.image;
            singleRetryButton = binding.download;
            singleRemoveButton = binding.delete;
            progressBar = binding.loading;
        }
    }

    /**
     * Local copies of attached files; as a set, adding the same Uri twice keeps one entry, and its
     * size against maxFiles decides whether the add button shows.
     */
    private Set<Uri> attachedUris;
    private int maxFiles;
    /**
     * 2 means a PDF, drawn as rows in refreshViews and uploaded as "pdf"; any other value gives
     * the image preview and "jpg".
     */
    private int fileType;
    private AttachmentViews holder;
    private String fileIcon;
    private String sessionId;
    private String marking;
    /**
     * Compared in refreshViews against "ACEPTADO" and "RECHAZADO" to hide delete buttons; it must
     * be set before any file is drawn, since equals is called on it.
     */
    private String status;
    /**
     * Last successful change, "CREATED" after an upload or "DELETED" after a delete, returned by
     * getAction; null until one happens.
     */
    private String action;

    private UiEvent attachmentListener;

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attachedUris = new HashSet<>();
        // Defaults to one file, so a single attachment hides the add button unless setMaxFiles
        // raises the limit.
        this.maxFiles = 1;
        this.context = context;
        initViews();
    }

    /**
     * Replaces the shown set with what the server holds: the base64 body is decoded, saved to
     * documents as marking plus an extension, and that file's Uri becomes the only entry. Example:
     * marking "A1" with a mime type containing "pdf" is saved as "A1.pdf" with fileType 2; any
     * other type gives "A1.jpeg" with fileType 1.
     */
    private void fetchAttachments() {
        // Cleared before the request, so on any failure refreshViews draws no file and the add
        // button reappears whenever maxFiles is above zero.
        attachedUris = new HashSet<>();
        setProgressVisible(true);
        GetAttachmentRequest.execute(UrlBuilder.attachmentUrl(
                sessionId,
                marking,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context)),
                new GetAttachmentRequest.Callback() {
                    @Override
                    public void onAttachmentLoaded(ResponseLupeAttachment response) {

                        try {
                            String name = marking;
                            String extension = response.getMimeType().contains("pdf") ? ".pdf" : ".jpeg";
                            fileType = response.getMimeType().contains("pdf") ? 2 : 1;

                            byte[] data = Base64.decode(response.getBase64Data(), Base64.DEFAULT);

                            StorageDocumentController storage = new StorageDocumentController(context);
                            storage.saveToDocuments(data, name + extension);
                            Uri uri = storage.getDocumentUri(name + extension);
                            attachedUris.add(uri);
                            refreshViews();
                            setProgressVisible(false);
                        } catch (IOException | IllegalArgumentException e) {
                            Logger.error("ADDFILEVIEW", e.getMessage(), e);
                            setProgressVisible(false);
                            refreshViews();
                        }
                    }

                    @Override
                    public void onError(HappyException response) {
                        setProgressVisible(false);
                        refreshViews();
                        attachmentListener.onError(response);
                    }

                    @Override
                    public void failureCall(HappyException response) {
                        setProgressVisible(false);
                        refreshViews();
                        attachmentListener.onError(response);
                    }
                });
    }

    /**
     * The Uri is removed locally only after the server confirms; on either error the set, and so
     * the views, stay as they were.
     */
    private void deleteAttachment(Uri uri) {
        setProgressVisible(true);
        DeleteAttachmentRequest.execute(UrlBuilder.attachmentUrl(
                sessionId,
                marking,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context)),
                new DeleteAttachmentRequest.Callback() {

                    @Override
                    public void onSuccess() {
                        attachedUris.remove(uri);
                        action = "DELETED";
                        setProgressVisible(false);
                        attachmentListener.onDeleted();
                        refreshViews();
                    }

                    @Override
                    public void onError(HappyException response) {
                        setProgressVisible(false);
                        attachmentListener.onError(response);
                    }

                    @Override
                    public void failureCall(HappyException response) {
                        setProgressVisible(false);
                        attachmentListener.onError(response);
                    }
                });
    }

    private void setProgressVisible(boolean visible) {
        holder.progressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Fetches the same server file again but saves it to downloads instead of the set, leaving the
     * shown views untouched; both row and single download buttons land here whatever Uri they
     * belong to.
     */
    private void downloadAttachment() {
        GetAttachmentRequest.execute(UrlBuilder.attachmentUrl(
                sessionId,
                marking,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context)),
                new GetAttachmentRequest.Callback() {
                    @Override
                    public void onAttachmentLoaded(ResponseLupeAttachment response) {

                        try {
                            String name = marking;
                            String extension = response.getMimeType().contains("pdf") ? ".pdf" : ".jpeg";
                            fileType = response.getMimeType().contains("pdf") ? 2 : 1;

                            byte[] data = Base64.decode(response.getBase64Data(), Base64.DEFAULT);

                            StorageDocumentController storage = new StorageDocumentController(context);
                            storage.saveToDownloads(data, name + extension);
                            Toast.makeText(context,
                                    SessionStore.getText("DOC_DOWNLOADED"),
                                    Toast.LENGTH_LONG)
                                    .show();
                        } catch (IllegalArgumentException e) {
                            Logger.error("ADDFILEVIEW", e.getMessage(), e);
                        }
                    }

                    @Override
                    public void onError(HappyException response) {
                        attachmentListener.onError(response);
                    }

                    @Override
                    public void failureCall(HappyException response) {
                        attachmentListener.onError(response);
                    }
                });
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AttachmentViewBinding binding = AttachmentViewBinding.inflate(inflater, this, true);
        holder = new AttachmentViews(binding);
        // Only the add button is wired at creation; per-file listeners are attached in
        // refreshViews each time it redraws.
        holder.addButton.setOnClickListener(this::onAddClicked);
    }

    private void onAddClicked(View view) {
        openPicker();
    }

    private void onItemRemoveClicked(View view) {
        deleteAttachment((Uri) view.getTag());
    }

    private void onItemDownloadClicked(View view) {
        downloadAttachment();
    }

    private void onSingleRemoveClicked(View view) {
        deleteAttachment((Uri) view.getTag());
    }

    private void onSingleDownloadClicked(View view) {
        downloadAttachment();
    }

    /**
     * Rebuilds the visible state from attachedUris and fileType: an empty set hides both layouts,
     * fileType 2 draws one row per Uri, otherwise the single preview shows one Uri. Add-button
     * visibility then follows the count, e.g. maxFiles 1 with one Uri hides it, with none shows
     * it.
     */
    public void refreshViews() {
        if (attachedUris.size() == 0) {
            holder.singleFileLayout.setVisibility(GONE);
            holder.multiFileLayout.setVisibility(GONE);
        } else if (fileType == 2) {
            holder.singleFileLayout.setVisibility(GONE);
            holder.multiFileLayout.setVisibility(VISIBLE);
            // Rows are cleared first because this runs after every load, upload and delete and
            // would otherwise stack duplicates.
            holder.multiFileLayout.removeAllViews();
            for (Uri uri : attachedUris) {
                DocumentFile resolver = DocumentFile.fromSingleUri(context, uri);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RowFieldFileBinding binding = RowFieldFileBinding.inflate(inflater);
                if (fileIcon != null) {
                    GlideUtils.getRequestManager(context)
                            .load(fileIcon)
                            .into(binding.fileIcon);
                }
                binding.fileDownload.setColorFilter(CommonUtils.accentColor);
                binding.fileDelete.setColorFilter(CommonUtils.accentColor);
                binding.fileName.setText(resolver.getName());
                binding.fileDelete.setColorFilter(CommonUtils.accentColor);

                // The delete button carries its Uri as a tag, which onItemRemoveClicked reads back
                // to know what to delete.
                binding.fileDelete.setTag(uri);
                holder.multiFileLayout.addView(binding.getRoot());
                binding.fileDelete.setOnClickListener(this::onItemRemoveClicked);
                binding.fileDownload.setOnClickListener(this::onItemDownloadClicked);

                // Accepted or rejected attachments keep the download button but lose delete.
                if (status.equals("ACEPTADO") || status.equals("RECHAZADO")) {
                    binding.fileDelete.setVisibility(GONE);
                }
            }

        } else {
            holder.multiFileLayout.setVisibility(GONE);
            holder.singleFileLayout.setVisibility(VISIBLE);
            // Takes the first element of a HashSet, whose order is not fixed, so with more than
            // one Uri which one is previewed is not determined.
            Uri uri = (Uri) attachedUris.toArray()[0];
            holder.singleRemoveButton.setTag(uri);
            GlideUtils.getRequestManager(context)
                    .load(uri)
                    .into(holder.singleFileImage);
            holder.singleRemoveButton.setOnClickListener(this::onSingleRemoveClicked);
            if (status.equals("ACEPTADO") || status.equals("RECHAZADO")) {
                holder.singleRemoveButton.setVisibility(GONE);
            }
            holder.singleRetryButton.setOnClickListener(this::onSingleDownloadClicked);
        }

        holder.addButton.setVisibility(attachedUris.size() >= maxFiles ? GONE : VISIBLE);
    }

    public String getAction() {
        return action;
    }

    /**
     * Sends the file as a data URI typed by fileType, so fileType must be set first, as each
     * picker callback does. The add button is hidden during the request and restored only on
     * failure; on success refreshViews decides it.
     */
    public void uploadFile(Uri uri) {
        setProgressVisible(true);
        holder.addButton.setVisibility(GONE);
        attachmentListener.onUploadStarted();
        if (attachedUris != null) {
            UploadAttachmentRequest.execute(UrlBuilder.uploadAttachmentUrl(
                    sessionId,
                    marking,
                    CommonUtils.toDataUri(
                            context,
                            uri,
                            fileType == 2 ? "pdf" : "jpg"),
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)),
                    new UploadAttachmentRequest.Callback() {
                        @Override
                        public void onSuccess() {
                            setProgressVisible(false);
                            // The Uri joins the set only while under maxFiles, e.g. with maxFiles
                            // 1 and one file already shown the upload still runs but the set keeps
                            // the old entry.
                            if (attachedUris.size() < maxFiles)
                                attachedUris.add(uri);

                            if (attachedUris.size() == maxFiles)
                                holder.addButton.setVisibility(GONE);

                            action = "CREATED";
                            refreshViews();
                            attachmentListener.onUploadCompleted();
                        }

                        @Override
                        public void onError(HappyException response) {
                            setProgressVisible(false);
                            holder.addButton.setVisibility(VISIBLE);
                            attachmentListener.onError(response);
                        }

                        @Override
                        public void failureCall(HappyException response) {
                            setProgressVisible(false);
                            holder.addButton.setVisibility(VISIBLE);
                            attachmentListener.onError(response);
                        }
                    });
        }
    }

    /***
     * Funcion que establece el contexto para la vista
     */
    public void setContext(Context context) {
        // Later requests, storage writes and image loads use this field, while initViews inflated
        // with the context given to the constructor.
        this.context = context;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public void setIAttachment(UiEvent attachmentListener) {
        this.attachmentListener = attachmentListener;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }

    public void setMaxFiles(int maxFiles) {
        this.maxFiles = maxFiles;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Opens a picker laid out as three columns by one row over three type codes, with both max
     * counts at 1 and documents filtered to PDF. Each callback sets fileType before calling
     * uploadFile, which reads it to choose the upload extension.
     */
    public void openPicker() {
        ArrayList<Integer> types = new ArrayList<>(Arrays.asList(
                101,
                103,
                106));
        AttachPicker.Builder builder = new AttachPicker.Builder(context);
        builder.setTypes(types);
        builder.setGridSize(3, 1);
        builder.setMaxCounts(1, 1);
        builder.setVisibleTypes(true, false);
        builder.setDocumentFilter(new String[]{"application/pdf"});
        builder.setListener(new ActionCallbackAdapter() {
            @Override
            public void onUsersRemoved(ArrayList values) {
                fileType = 1;
                // Uploads only when exactly one non-null value comes back; empty or longer lists
                // are ignored.
                if (values.size() == 1 && values.get(0) != null) {
                    Uri uri = (Uri) values.get(0);
                    uploadFile(uri);
                }
            }

            @Override
            public void onCapturedImage(Uri imageUri) {
                fileType = 1;
                uploadFile(imageUri);
            }

            @Override
            public void onVideoPicked(Uri videoUri) {
                // A pick through this callback is treated as fileType 2, so it uploads as "pdf"
                // and is drawn as a row.
                fileType = 2;
                uploadFile(videoUri);
            }
        });
        builder.start();
    }

    /**
     * The add button stays hidden while loading; refreshViews at the end of fetchAttachments sets
     * it again from the loaded count.
     */
    public void restoreAttachments() {
        holder.addButton.setVisibility(GONE);
        fetchAttachments();
    }
}
