/*
 * Presenter contract: takes a category listener, reloads content, opens a story.
 */
package app.home;

import com.valtevel.brasarex.beans.Story;

public interface StoryPresenter {

    void setCategoryListener(CategoryListener feedPresenter);

    void reload();

    void openStory(Story item);
}
