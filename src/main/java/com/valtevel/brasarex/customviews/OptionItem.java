package com.valtevel.brasarex.customviews;

/**
 * One choice of an OptionsDialog: the title shown and the id its listener switches on.
 */
public class OptionItem {
    private int id;
    private String title = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
