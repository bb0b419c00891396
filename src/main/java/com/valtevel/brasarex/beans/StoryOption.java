package com.valtevel.brasarex.beans;

import java.io.Serializable;

/**
 * An option of a story's popup list: the title the list shows.
 */
public class StoryOption implements Serializable {

    private final String title;

    public StoryOption(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
