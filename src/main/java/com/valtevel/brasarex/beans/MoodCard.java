package com.valtevel.brasarex.beans;

import fk.c_2;

/**
 * Not Serializable, unlike most beans here. Strings default to "" and idMood to 0, so a fresh card
 * has no null fields.
 */
public class MoodCard {

    @c_2("id_mood")
    private int idMood;

    @c_2("image_small")
    private String imageSmall;

    @c_2("image_big")
    private String imageBig;

    @c_2("text")
    private String text;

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
