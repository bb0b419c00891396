/*
 * Carries link-preview data: a title, a description, a source url and image details, either parsed
 * by Gson or built from a Story by fromStory. The constructor sets only the three text fields;
 * image defaults to "" and the size and dimensions stay 0 unless deserialized.
 */
package com.valtevel.brasarex.dto.response;

import android.text.TextUtils;

import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

public class ResponsePreview extends BaseDto {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("source")
    private String url;

    @SerializedName("image")
    private String image = "";

    @SerializedName("image_size")
    private int imageSize = 0;

    @SerializedName("image_width")
    private int imageWidth = 0;

    @SerializedName("image_height")
    private int imageHeight = 0;

    public ResponsePreview(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }

    /**
     * Maps story fields across: the story url becomes the title and the story text becomes the
     * url. The description falls back from the story title to the sender name, used only when both
     * sender id and name are non-null, and then to the user name. The first story image is used
     * only with more than two images, so three images give images[0] while two give the user
     * image.
     */
    public static ResponsePreview fromStory(Story story) {
        String title = story.getUrl();
        String description;
        String url;
        String image;

        if (!TextUtils.isEmpty(story.getTitle())) {
            description = story.getTitle();
        } else if (story.getUserSendId() != null && story.getUserSendName() != null) {
            description = story.getUserSendName();
        } else {
            description = story.getUserName();
        }
        url = story.getText();
        ResponsePreview responsePreview = new ResponsePreview(title, description, url);

        if (story.getImages() != null && story.getImages().size() > 2) {
            image = story.getImages().get(0);
            responsePreview.setImage(image);
        } else {
            responsePreview.setImage(story.getUserImage());
        }
        return responsePreview;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public int getImageSize() {
        return imageSize;
    }


    public String getUrl() {
        return url;
    }


    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }
}
