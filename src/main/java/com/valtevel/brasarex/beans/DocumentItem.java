package com.valtevel.brasarex.beans;

import android.net.Uri;

import java.io.Serializable;

/**
 * A document attached to a post: a local file (its uri) until it is uploaded, then its url.
 */
public class DocumentItem implements Serializable {

    private String title = "";
    private String url = "";
    private String fileName = "";
    private transient Uri uri;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
