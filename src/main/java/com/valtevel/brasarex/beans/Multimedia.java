/*
 * Holds one media entry as Gson reads it from JSON: ids, date, url, document title and icon URL,
 * with areaId and destinationId kept as ints. isHeader is not bound to a JSON key by annotation
 * and is set through setHeader, while documentTitle and fileIcon have getters only, so they change
 * only through deserialization.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Multimedia implements Serializable {

    public static final String KEY = "Multimedia";

    @SerializedName("id")
    private String id = "";

    @SerializedName("date")
    private String date = "";

    @SerializedName("destination_id")
    private int destinationId = 0;

    @SerializedName("destination_type")
    private int destinationType = 0;

    @SerializedName("url")
    private String url = "";

    @SerializedName("area_id")
    private int areaId = 0;

    /**
     * Read-only after deserialization, because no setter exists for this field or for fileIcon.
     */
    @SerializedName("document_title")
    private String documentTitle = "";

    @SerializedName("file_icon_url")
    private String fileIcon = "";

    /**
     * Missing from the JSON keys by annotation, so it defaults to false unless setHeader changes
     * it.
     */
    private boolean isHeader = false;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    public int getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(int destinationType) {
        this.destinationType = destinationType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public String getFileIcon() {
        return fileIcon;
    }
}
