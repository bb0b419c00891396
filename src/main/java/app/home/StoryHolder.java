/*
 * Mutable pairing of one story with the adapter view holder bound to it; each setter replaces the
 * stored reference.
 */
package app.home;

import com.valtevel.brasarex.beans.Story;

import app.stories.StoriesAdapter;

public class StoryHolder {
    private Story story;
    private StoriesAdapter.StoryViewHolder listener;

    public Story getStory() {
        return story;
    }

    public void setListener(StoriesAdapter.StoryViewHolder listener) {
        this.listener = listener;
    }

    public void setStory(Story story) {
        this.story = story;
    }
}
