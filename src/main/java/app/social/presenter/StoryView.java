/*
 * Lists the callbacks that a story or post detail screen gives its presenter: loading and retry
 * states, comment paging and display, the story itself, reactions and votes, the search box and
 * the post's own menu actions. Several methods return state for the presenter to read, such as the
 * current story, the search text, whether comments are loaded, and getActivity for platform calls.
 */
package app.social.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.EventAssistance;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.dto.response.ResponseWallItem;
import com.valtevel.brasarex.dto.response.ResponseWallItemComments;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.coroutines2.AutoplayState;

public interface StoryView {
    void finishLoading();
    /**
     * Returns the same AutoplayState type that WallView exposes.
     */
    AutoplayState getNavigator();
    void restoreState(Bundle bundle);
    void showReaction(Reaction reaction, String totalReactionsLabel);
    void showCompanyArea(CompanyArea companyArea, boolean canShare, boolean goChat);
    void attachMenu(View button);
    void showUpdateDone();
    void hideProgress();
    void hideMenu();
    void showRetry();
    void openGroup(String id);
    void reloadWall();
    /**
     * Validation of the entered name, message and file count is left to the view, which returns
     * whether the entry is acceptable.
     */
    boolean isValidEntry(String userName, String message, int allFiles);
    void clearComments();
    /**
     * showComment and appendComment add one comment, showCommentPage takes a whole page response,
     * and clearComments empties the list.
     */
    void showComment(Comment comment);
    void showCommentPage(ResponseWallItemComments response);
    void showEmptyState();
    void appendComment(Comment comment);
    void setCommentCount(int count);
    void showStory(Story story);
    void openComments(String idPost);
    void showEventAssistance(EventAssistance eventAssistance);
    void showVote(Vote vote);
    Activity getActivity();
    void showSendProgress();
    void hideKeyboard();
    void openDocument(Document document);
    void goBack();
    void showWaiting();
    void onRequestSucceeded();
    void onRequestCompleted();
    void confirmDelete();
    Story getStory();
    String getSearchText();
    void clearSearch();
    void setSearchText(String text);
    void hideRetry();
    void showWallItem(ResponseWallItem wallItem);
    void setCommentsEnabled(boolean canLoadComments);
    /**
     * showMessage is overloaded; the form further down also takes a url.
     */
    void showMessage(String message);
    void showNoConnection();
    void refreshComments();
    void showException(HappyException throwable);
    /**
     * Returns a boxed Boolean, so a caller that unboxes it must allow for null.
     */
    Boolean isStoryLiked();
    void hideWaiting();
    void errorService(HappyException exception);
    /**
     * Resets paging; loadNextPage below requests the following page.
     */
    void resetPaging();
    /**
     * Redraws the item at the given list position.
     */
    void refreshItem(int position);

    boolean isCommentsLoaded();

    // The post screen's own actions, which StoryDetailPresenter overrides.
    void loadNextPage();
    boolean canInteract();
    boolean isNotReviewed();
    void showStoryMenu(Story story, View anchor);
    void checkReviewed(Story story);
    void openGroupByIndex(int group);
    void openSearchText(String text);
    void removeFromFavourites(Story reaction);
    void saveStoryInstance(Story story, int idEventDate);
    void showCoworkerInfo(String coworkerId, String coworkerName, String coworkerLastName);
    boolean canComment();
    void openStoryAction(Story story, int action);
    boolean canReact();
    void openStoryInfo();
    void showStoryPopup(int pos, Story story, View anchor);
    void openCategoryFilter(int pos, String test);
    void setStoryFavourite(Story selectedStory, boolean isFavourite);
    /**
     * getArea returns the current area, and getAreaById looks one up by its id.
     */
    CompanyArea getArea();
    void requestLinkPreview(String link);
    void showReply(String mailId, String profileId, boolean askConfirm, boolean isAdminArea);
    void copyStoryLink(Story story);
    void publishWithCategory(String categoryId);
    void openVideo(String url);
    void showCount(int counter);
    boolean toggleReactions();
    void copyStoryDetails(Story story);
    void showEmpty();
    void sharePost();
    void likeIfNeeded(Story story);
    void showCommentMenu(View anchor, Comment selectedComment);
    void showStoryDetails();
    void reloadPost();
    void openEventInvitations();
    CompanyArea getAreaById(String areaId);
    void showMessage(String message, String url);
}
