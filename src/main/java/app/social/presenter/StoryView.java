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

/**
 * Screen showing one story and its comments. Getters such as getActivity, getStory and
 * getSearchQuery are read directly by callers, so implementations must be able to answer whenever
 * they are called.
 */
public interface StoryView {
    void finishLoading();
    AutoplayState getAutoplayState();
    void saveInstance(Bundle bundle);
    void showReaction(Reaction reaction, String totalReactionsLabel);
    void showCompanyArea(CompanyArea companyArea, boolean canShare, boolean goChat);
    void attachMenu(View button);
    void showProgress();
    void hideProgress();
    void hideMenu();
    void showRetry();
    void openGroup(String id);
    void reloadWall();
    boolean isValidEntry(String userName, String message, int allFiles);
    void clearComments();
    void showComment(Comment comment);
    void showCommentPage(ResponseWallItemComments response);
    void showEmptyState();
    void appendComment(Comment comment);
    void setCommentCount(int count);
    void showSharedStory(Story story);
    void openComments(String idPost);
    void showEventAssistance(EventAssistance eventAssistance);
    void showVote(Vote vote);
    Activity getActivity();
    void showSendProgress();
    void hideKeyboard();
    void openDocument(Document document);
    void goBack();
    void showWaiting();
    void showIntro();
    void dismissDialog();
    void confirmDelete();
    Story getStory();
    String getSearchQuery();
    void clearSearchQuery();
    void setSearchQuery(String text);
    void hideRetry();
    void showWallItem(ResponseWallItem wallItem);
    void setCanLoadComments(boolean canLoadComments);
    void showToast(String message);
    void showNoConnection();
    void refreshComments();
    void showException(HappyException throwable);
    /**
     * Returns a boxed Boolean. A null result throws when a caller unboxes it into a boolean, so
     * implementations should always return a value.
     */
    Boolean isLoadingComments();
    void hideWaiting();
    void errorService(HappyException exception);
    void resetPaging();
    void scrollToPosition(int fromPosition);
    void updateComment(int position);

    boolean areCommentsLoaded();
}
