/*
 * Declares the screen operations a feed presenter drives: showing stories and the adapter; empty,
 * loading and error states; dialogs and menus; and navigation to stories, areas, documents and
 * links.
 */
package app.stories.feed;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.base.BaseView;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.coroutines2.AutoplayState;
import app.stories.StoriesAdapter;

public interface StoryFeedView
    extends BaseView
{

    /**
     * storyOptions holds the OptionRequest entries built for one story.
     */
    void showOptionsMenu(View view, ArrayList storyOptions);

    void showShareDialog(View source, String type, String title, String shareUrl, String id, boolean addMargin);

    void showConfirmDialog(final DialogInterface.OnClickListener listener);

    void openStory(Story story);

    void openCompanyArea(CompanyArea companyArea);

    void openDocument(Document document);

    void setStories(ArrayList list);

    void setCategories(AutoplayState state);

    Fragment getFragment();

    void setAdapter(StoriesAdapter storiesAdapter);

    void errorService(HappyException error);

    void showEmptyState(boolean show);

    /**
     * Called when anonymous stories need a group credential and none is stored.
     */
    void showNoGroupError();

    void openLink(String url, String text);

    void showLoading(String message);

    void showMessage(String title, String message);

}
