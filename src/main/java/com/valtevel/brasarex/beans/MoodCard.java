/*
 * Holds one mood card: a mood id, a small and a big image string, and a text, which Gson fills
 * from their JSON keys. Unlike most beans here, it is not Serializable.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

public class MoodCard {

    @SerializedName("id_mood")
    private int idMood;

    @SerializedName("image_small")
    private String imageSmall;

    @SerializedName("image_big")
    private String imageBig;

    @SerializedName("text")
    private String text;

    /**
     * Gives every field a 0 or an empty string, so keys missing from the JSON leave no nulls. The
     * explicit super() call adds nothing beyond Object's default.
     */
    public MoodCard() {
        super();
        this.idMood = 0;
        this.imageSmall = "";
        this.imageBig = "";
        this.text = "";
    }

    public int getIdMood() {
        return idMood;
    }

    public void setIdMood(int idMood) {
        this.idMood = idMood;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getImageBig() {
        return imageBig;
    }

    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
