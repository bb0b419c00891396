/*
 * Downloads one audio file by URL, writes it into the app's audio directory and reports the result
 * through DownloadCallback. checkStorageAndDownload is the entry point: when
 * CommonUtils.getFreeSpaceMb() is below 100 it shows a warning dialog, otherwise it starts
 * FileDownloadCall with this object as the callback. The bytes arrive in onFileDownloaded, and a
 * request failure arrives in failureCall, each ending in one callback call.
 */
package com.valtevel.brasarex.utils;

import android.content.Context;
import android.net.Uri;

import app.api.requests.FileDownloadCall;
import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.storage2.AudioDirectory;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.io.FileOutputStream;
import java.io.IOException;

public class SoundDownloadTask implements FileDownloadCall.FileDownloadCallback {


    public interface DownloadCallback {
        void onError(String error);
        void onSuccess();
    }

    private final Context context;
    private final String url;
    private final DownloadCallback callback;

    public SoundDownloadTask(Context context, String url, DownloadCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    private void startDownload() {
        FileDownloadCall.downloadFile(url, this);
    }

    @Override
    public void onFileDownloaded(byte[] response) {
        AudioDirectory directory = new AudioDirectory(context);
        boolean internal_ok = false;
        String internal_error = "";
        Uri uri = Uri.parse(url);
        FileOutputStream os_int = null;
        try {
            // The file is named after the URL's last path segment, so a URL whose path ends in
            // bell.mp3 is saved as bell.mp3. Two URLs with the same last segment write to the same
            // file.
            os_int = new FileOutputStream(directory.getFileUri(uri.getLastPathSegment()).toString());
            os_int.write(response);
            internal_ok = true;
        } catch (IOException e) {
            Logger.error("DownloadSound", "OutputStream error", e);
            internal_ok = false;
            internal_error = SessionStore.getText("ERROR_DOWNLOAD_FILE") + "\n";
        } finally {
            // Closing sits in finally so the stream is released on both paths. A close failure is
            // ignored and does not change internal_ok.
            if (os_int != null) {
                try {
                    os_int.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Exactly one of onSuccess or onError runs, after the stream is closed.
        if (internal_ok) {
            callback.onSuccess();
        } else {
            callback.onError(internal_error);
        }
    }

    public void checkStorageAndDownload() {
        if (CommonUtils.getFreeSpaceMb() < 100.0F) {
            // This branch casts context to BaseActivity, so low-storage callers must pass an
            // activity. Neither callback method is called here.
            DialogHelper.showMessage((BaseActivity) context, SessionStore.getText("WARNING"), SessionStore.getText("NOT_ENOUGH_STORAGE"));
        } else {
            startDownload();
        }
    }

    @Override
    public void failureCall(HappyException e) {
        // The cause is dropped and the callback gets only the generic ERROR text.
        callback.onError(SessionStore.getText("ERROR"));
    }
}
