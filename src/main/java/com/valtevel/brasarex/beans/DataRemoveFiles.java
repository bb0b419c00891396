/*
 * Collects the names of uploaded files to delete, in three lists that start empty. Entries are
 * added one at a time or in bulk and removed by index. hasData tells whether a request is worth
 * sending, and clearData empties all three lists while keeping the same list objects.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The names of the uploaded images, videos and documents to delete on the server, sent as the
 * "data" (or "files_for_remove") of a remove-files request.
 */
public class DataRemoveFiles implements Serializable {
    @SerializedName("images")
    private ArrayList<String> images = new ArrayList<>();
    @SerializedName("videos")
    private ArrayList<String> videos = new ArrayList<>();
    @SerializedName("documents")
    private ArrayList<String> documents = new ArrayList<>();

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * Returns the videos list, despite the singular name.
     */
    public ArrayList<String> getVideo() {
        return videos;
    }

    public ArrayList<String> getDocuments() {
        return documents;
    }

    public void addImage(String image) {
        images.add(image);
    }

    public void addImages(ArrayList<String> list) {
        // A null list is ignored instead of throwing.
        if (list != null) images.addAll(list);
    }

    public void addVideo(String video) {
        videos.add(video);
    }

    public void addVideos(ArrayList<String> list) {
        if (list != null) videos.addAll(list);
    }

    public void addDocument(String document) {
        documents.add(document);
    }

    public void removeImage(int position) {
        // Removes by index; an index outside the list throws IndexOutOfBoundsException.
        images.remove(position);
    }

    public void removeVideo(int position) {
        videos.remove(position);
    }

    public void removeDocument(int position) {
        documents.remove(position);
    }

    public boolean hasData() {
        // True when any of the three lists has an entry; for example, one video and nothing else
        // gives true.
        return !images.isEmpty() || !videos.isEmpty() || !documents.isEmpty();
    }

    public void clearData() {
        // Clears the lists in place, so references handed out by the getters see them empty.
        images.clear();
        videos.clear();
        documents.clear();
    }
}
