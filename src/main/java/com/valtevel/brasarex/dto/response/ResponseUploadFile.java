/*
 * Tracks one uploaded file. The name and URL come from file_name and file_url, while the local
 * URI, the local path and an enabled flag are set through the setters. hasNoFile is true only when
 * both the name and the URL are empty, with TextUtils.isEmpty counting null as empty.
 */
package com.valtevel.brasarex.dto.response;

import android.net.Uri;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

public class ResponseUploadFile extends BaseDto{
    @SerializedName("file_name")
    String fileName = "";
    @SerializedName("file_url")
    String fileUrl = "";
    Uri localUri;
    String localPath = "";
    /**
     * Starts true, so an upload counts as enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public String getLocalPath() {
        return localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public boolean hasNoFile(){
        return TextUtils.isEmpty(fileName) && TextUtils.isEmpty(fileUrl);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }
}
