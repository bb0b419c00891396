/*
 * Screen-side contract that the wall presenter drives. It covers adding, replacing and removing
 * stories, banners and categories, loading and refresh indicators, error and empty states, and
 * navigation to stories, documents and areas. WallPresenterImpl mostly passes it wall results, row
 * removals and error or empty states, usually ending a request with finishLoading.
 */
package app.home;

import android.app.Activity;
import android.os.Bundle;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWall;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface WallView {

    void updateVote(Story story, Vote vote);

    void updateStory(Story story);

    void updateAttendance(int eventId, int eventDateId, int status);

    void restoreState(Bundle bundle);

    void addBanners(ArrayList banners);

    void finishLoading();

    void errorService(HappyException exception);

    void showEmptyState();

    void showHeader();

    void showWall(ResponseWall wall);

    void setStories(ArrayList list);

    /**
     * The presenter passes the result to FileDownloader and AreaSeekerPresenter without a null
     * check.
     */
    Activity getActivity();

    void showMessage(String text, String subject);

    void replaceStory(int mPosition, Story moduleContainer);

    void removeStory(int index, Story moduleContainer);

    void clearInput();

    void scrollToTop();

    /**
     * position is the value the presenter stored under KEY_POSITION when it started the deletion.
     */
    void removeAt(int position);

    void insertStory(int index, Story story);

    void resetList();

    void openDocument(Document item);

    void openStory(Story story);

    void showStory(Story story);

    void openCategories();

    ArrayList buildCategoryActions(ArrayList categories);

    boolean isLoading();

    ArrayList getStories();

    void showArea(CompanyArea area, boolean result);
    void updateBadges(int chatCount, int coursesCount, int companyCount);
    void updateList();

    boolean hasMore();

    void showLoadError();

    void stopRefreshing();

    void addCategory(Category cat);

    /**
     * Receives the text the presenter looked up by key, such as LOADING, SENDING or DELETING.
     */
    void showLoading(String accion);

    void hideLoading();

    void updateCounts(int chatCount, int appsCount, int categoriesCount);

    boolean isListEmpty();

    ResponseLogin getUserData();

    void showProgress();

    void refresh();
}
