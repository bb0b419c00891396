/*
 * One answer option of a question, filled by Gson from "option_id", "text", "image" and
 * "is_correct". Strings default to empty and the correctness flag to 0 when a key is missing.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionQuestionProcess implements Serializable {

    /**
     * Mapped from "option_id", not "id", in the JSON.
     */
    @SerializedName("option_id")
    private String id;

    @SerializedName("text")
    private String text;

    @SerializedName("image")
    private String image;

    @SerializedName("is_correct")
    private int isCorrect;

    public ActionQuestionProcess() {
        this.id = "";
        this.text = "";
        this.image = "";
        this.isCorrect = 0;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    /**
     * The stored value is an int flag. Turning it into a boolean is left to CommonUtils.isTypeOne.
     */
    public boolean isCorrect() {
        return CommonUtils.isTypeOne(this.isCorrect);
    }
}
