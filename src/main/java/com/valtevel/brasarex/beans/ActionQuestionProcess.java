package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import fk.c_2;

import java.io.Serializable;

public class ActionQuestionProcess implements Serializable {

    @c_2("option_id")
    private String id;

    @c_2("text")
    private String text;

    @c_2("image")
    private String image;

    @c_2("is_correct")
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
     * The stored value is an int flag. Turning it into a boolean is left to CommonUtils.isCodeOne.
     */
    public boolean isCorrect() {
        return CommonUtils.isCodeOne(this.isCorrect);
    }
}
