package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The postponed surveys, stored as one list (DbHelper.savePostponeSurvey).
 */
public class PostponeSurvey implements Serializable {
    @SerializedName("list")
    private ArrayList<PostponeSurveyInfo> list = new ArrayList<>();

    public PostponeSurvey() {
    }

    public PostponeSurvey(ArrayList<PostponeSurveyInfo> list) {
        this.list = list;
    }

    public ArrayList<PostponeSurveyInfo> getList() {
        return list;
    }

    public void addItem(PostponeSurveyInfo info) {
        list.add(info);
    }

    /**
     * Null when the id is not a number or no survey has it.
     */
    public PostponeSurveyInfo searchInfoSurveyById(String id) {
        for (PostponeSurveyInfo info : list) {
            if (String.valueOf(info.getIdSurvey()).equals(id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns whether a survey with the id was there.
     */
    public boolean removeInfoSurveyById(String id) {
        PostponeSurveyInfo info = searchInfoSurveyById(id);
        return info != null && list.remove(info);
    }

}
