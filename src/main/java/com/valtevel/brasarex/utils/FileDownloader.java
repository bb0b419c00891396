/*
 * Downloads a document's bytes, saves them to the downloads folder and reports the result to a
 * DocumentCallback. download first checks free space. On API 33 and up it starts at once; below
 * that it starts only after the storage permission is granted. startDownload shows a progress
 * dialog and passes this object to FileDownloadCall, which answers through onFileDownloaded or
 * failureCall. success and errorMessage live on the instance, so they carry over between downloads
 * made with the same object.
 */
package com.valtevel.brasarex.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.FileDownloadCall;
import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.dalravo.DocumentCallback;
import app.storage2.StorageDocumentController;

import java.util.List;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

public class FileDownloader implements FileDownloadCall.FileDownloadCallback {

    private final Activity activity;
    private final Document document;
    private final DocumentCallback callback;

    private ProgressDialog progressDialog;
    /**
     * Starts true and is only ever set to false here. Once a failure happens, later results from
     * this instance also go to onFilterChanged.
     */
    boolean success = true;
    private String errorMessage;
    /**
     * The value 100 leads to onDocumentSelected after a successful save; any other value leads to
     * onDocumentRemoved.
     */
    private final int action;

    /**
     * Download a file.
     * @param activity the activity that calls
     * @param document the document to download
     * @param callback the callback for the owner activity/fragment
     * @param action the action to do when document is finished
     */
    public FileDownloader(Activity activity, Document document, DocumentCallback callback, int action) {
        this.activity = activity;
        this.document = document;
        this.callback = callback;
        this.errorMessage = "";
        this.action = action;
    }

    public void download() {
        // With less than 100 MB free, a warning dialog is shown and nothing is downloaded. The
        // activity is cast to BaseActivity, so callers must pass one.
        if (CommonUtils.getFreeSpaceMb() < 100) {
            DialogHelper.showMessage(
                    (BaseActivity)activity,
                    SessionStore.getText("WARNING"),
                    SessionStore.getText("NOT_ENOUGH_STORAGE")
            );
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startDownload();
            return;
        }

        // Below API 33, startDownload is reached only through onPermissionGranted below.
        TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(List<String> permissionsDeniedForever) {}

                    @Override
                    public void onPermissionGranted() { startDownload(); }
                })
                .setDeniedMessage(SessionStore.getText("STORAGE_PERMISSION_DENIED"))
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setDeniedCloseButtonText(SessionStore.getText("CLOSE"))
                .setGotoSettingButtonText(SessionStore.getText("SETTINGS"))
                .check();
    }

    private void startDownload() {
        // Reuses a dialog that is still showing, so a repeated call does not stack a second
        // dialog.
        if (this.progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(activity, null,
                    SessionStore.getText("DOWNLOADING"), true);

            // The user can dismiss the dialog with back, but that does not stop the download call.
            progressDialog.setCancelable(true);
        }

        FileDownloadCall.downloadFile(document.getUrl(), FileDownloader.this);
    }

    @Override
    public void onFileDownloaded(byte[] file) {
        // When the save fails, an error line with the document name and a newline is appended to
        // errorMessage.
        if (!new StorageDocumentController(this.activity)
                .saveToDownloads(file, document.getNameCache())) {
            Logger.error("DownloadFile", "save file", null);
            success = false;
            errorMessage += SessionStore.getText("ERROR_DOWNLOAD_FILE") + " "
                    + document.getName() + "\n";
        }

        // Relies on startDownload having created the dialog, which is the only path to this
        // callback.
        this.progressDialog.dismiss();

        if (success) {
            if (this.action == 100) {
                this.callback.onDocumentSelected(document);
            } else {
                this.callback.onDocumentRemoved(document);
            }
        } else {
            this.callback.onFilterChanged(errorMessage);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        success = false;
        // The generic error text is appended first. A non-null exception then replaces the whole
        // message with its own text, which drops anything gathered earlier.
        errorMessage += SessionStore.getText("ERROR");

        if (exception != null) {
            errorMessage = exception.getMessage();
        }

        this.callback.onFilterChanged(errorMessage);
        progressDialog.dismiss();
    }

}
