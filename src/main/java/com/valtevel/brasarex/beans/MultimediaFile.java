/*
 * Describes a file reference whose url and downloadable flag are fixed at construction, with an
 * optional type, caption and Document. Two instances are equal when their URLs match, with null
 * matching null, and hashCode follows the same URL. isCanEmail defers to the Document and is false
 * when there is none.
 */
package com.valtevel.brasarex.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class MultimediaFile implements Serializable{

    public static final String KEY = "MultimediaFile";

    private final String url;
    private final boolean downloadable;
    private String type;
    private String caption;
    private Document document = null;

    public MultimediaFile(String url, String type, boolean downloadable) {
        this.url = url;
        this.type = type;
        this.downloadable = downloadable;
    }

    public MultimediaFile(String url, String type, Document document, boolean downloadable) {
        this.url = url;
        this.type = type;
        this.downloadable = downloadable;
        this.document = document;
    }

    /**
     * Leaves type null, and getType then reports "".
     */
    public MultimediaFile(String url, boolean downloadable) {
        this.url = url;
        this.downloadable = downloadable;
    }

    public String getType() {
        // Returns "" for a null or empty type and lowercases anything else, so "PDF" becomes
        // "pdf".
        return TextUtils.isEmpty(type) ? "" : type.toLowerCase();
    }

    public String getUrl() {
        return url;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public String getCaption() { return caption; }

    public void setCaption(String caption) { this.caption = caption; }

    public Document getDocument() { return document; }

    @Override
    public boolean equals(Object o) {

        if (o != null && o instanceof MultimediaFile) {

            String url1 = getUrl();
            String url2 = ((MultimediaFile) o).getUrl();
            // Compares URLs null-safely, so two files built with a null url are equal.
            return url1 == null ? url2 == null : url1.equals(url2);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which compares by url
        return url == null ? 0 : url.hashCode();
    }

    public boolean isCanEmail() {
        // With no Document, for example from the two constructors that omit it, emailing is
        // reported as not allowed.
        return document != null ? document.isCanEmail(): false;
    }
}
