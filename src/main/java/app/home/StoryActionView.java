/*
 * Defines the screen actions a story feed presenter can ask its view to perform. These cover
 * messages and dialogs, story menus, comment, like and voter lists, filters, documents, links,
 * sharing, paging, and swipe or refresh toggles. It extends the base view contract, so an
 * implementing screen provides both sets of operations.
 */
package app.home;

import android.view.View;

import app.base.BaseView;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.customviews.OptionItem;
import app.popup.OptionRequest;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.coroutines2.AutoplayState;
import app.stories.StoriesAdapter;

public interface StoryActionView extends BaseView {
    void showSnackbar(String message);

    /** Shows the loading dialog with this text (BaseFragment's). */
    void showInfoMessage(String message);

    void showMessage(String text);

    void showNotice(String title, String text);

    void setRefreshEnabled(boolean enabled);

    void showStoryMenu(Story story);

    void removeItemAt(int position);

    /**
     * Comments arrive already converted to option items, so the view only renders them.
     */
    void showComments(Story story, ArrayList<OptionItem> comments);

    void showLikes(Story story, ArrayList<OptionItem> likes);

    void showVoters(Story story, ArrayList<OptionItem> voters);

    void errorService(HappyException exception);

    void showLink(String link, String message);

    void applyTheme(AutoplayState autoplayState);

    void showFilters(StoriesAdapter adapter);

    void showDocument(Document selected);

    void showStoryDetail(Story story);

    void showMenu(ArrayList<OptionRequest> list, View v);

    void showCommentDialog(Story story, String text1, String text2);

    void clearSelection();

    void dismissPopup();

    void bindUser(ResponseLogin user);

    void showSearch();

    void showCategory(Category category);

    void refreshData();

    void showUsers(ArrayList<Category> users);

    void showAreaItem(CompanyArea area);

    /**
     * Takes a raw list, so implementations cast the groups to whatever element type they expect.
     */
    void showPage(ArrayList groups, int page);

    void showReplyBox(Story story, String userName, boolean isVisible);

    void showBanners(ArrayList list);

    void showTitle(String areaName);

    void showMessageText(String text);

    void openUrl(String url, String method);

    void showPopup(View view, String detail, String title, String sourceDes, String imagePath);

    void showShareDialog(String title, String extract, String source);

    void setSwipeEnabled(boolean isSwipe);

    void showRemoveOption(Story story);

    /**
     * The three flags let a caller choose message, banner and swipe actions for this story in a
     * single call.
     */
    void showStoryActions(Story story, boolean showMessages, boolean showBanner, boolean showSwipe);

    void showEvent(Story story, String message, boolean finishPage);
}
