/*
 * Lists the screen actions that the feed's logic can call on its view. They cover showing a
 * profile and its edit form, filling or extending the item list, and toggling loading and refresh
 * indicators. They also open story details, likes, comments, sharing and galleries, and move to
 * areas, categories and documents. Errors, warnings and messages are reported through the same
 * interface. It extends BaseView, and setAdapter hands the view the FeedAdapter it displays.
 */
package app.feed;

import android.view.View;

import app.base.BaseView;

import app.coroutines2.AutoplayState;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface FeedView extends BaseView {

    void showProfile(ResponseProfile profile);

    void hideRefresh();

    void showProfileInfo(String question, String hour, String photo);

    void showProfileEdit(ResponseProfile profile);

    void hideLoading();

    void showRefresh();

    void showItems(ArrayList items);

    void showEmptyState();

    void showMoreItems(ArrayList items);

    void showLoading();

    void showGallery(View v, ArrayList images);

    void showStoryDetail(Story story);

    void showFilter(AutoplayState state);

    void showStoryState(Story story, boolean postedAsOwner);

    void showStoryLike(Story story, boolean like);

    void showStoryComment(Story story, String storyPosition, boolean focus);

    void showShareDialog(View v, String storyType, String storyPosition, String postId, String url, boolean updateSocialRepository);

    void showArea(CompanyArea companyArea);

    void showTitle(String subcategory);

    void showCategoryFilter(Category item, CompanyArea area);

    void showDocument(Document document);

    void setAdapter(FeedAdapter adapter);

    void showLogout();

    void showError(String content);

    void showWarning(String content);

    void showMessage(boolean like, String message, int textColor);

    void setHeaderVisible(boolean isNormal);

    /**
     * Takes the HappyException itself rather than a text, unlike showError and showWarning.
     */
    void errorService(HappyException e);

    void showMessage(String message);

    void showMessage(String title, String message);
}
