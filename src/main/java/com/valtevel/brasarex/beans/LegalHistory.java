/*
 * Groups the versions of one legal text and hands them out in descending id order. setVersions
 * sorts at once; a list that Gson put straight into the field is sorted on the first getVersions
 * call, as sortedVersions tracks.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class LegalHistory implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("versions")
    private ArrayList<LegalVersion> versions;

    /**
     * Stays false after Gson fills versions directly, so the first getVersions sorts. Once true,
     * later calls return the list as it is.
     */
    private boolean sortedVersions = false;

    public LegalHistory(){
        this.id = "";
        this.title = "";
        this.versions = new ArrayList<LegalVersion>();
        this.sortedVersions = false;
    }

    private void sortVersions() {
        // Compares ids as strings, not numbers, in descending order: ids "2", "10" and "3" come
        // out as "3", "2", "10".
        this.versions.sort(Comparator.comparing(LegalVersion::getId).reversed());
        this.sortedVersions = true;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<LegalVersion> getVersions() {
        if (this.versions == null) {
            this.versions = new ArrayList<LegalVersion>();
        }
        // The returned list is live and is sorted only once, so entries added to it later keep
        // their insertion position.
        if (!this.sortedVersions) {
            this.sortVersions();
        }
        return versions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersions(ArrayList<LegalVersion> versions) {
        this.versions = versions;
        this.sortVersions();
    }
}
