/*
 * Screen-side operations the feed presenter calls: loading, progress, messages, titles, a single
 * category, the area list, wall or feed, opening a category within an area, and the working-hours
 * prompt.
 */
package app.feed.presenter;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;

import app.base.BaseView;
import app.navigation.menu.NavigationMenuHost;

public interface FeedView extends BaseView {

    NavigationMenuHost getWorkingHoursView();

    void openCategory(String id, String areaId);

    void showAreaList();

    void showCategory(Category category);

    void showTitle(String name);

    void showLoading();

    void showProgress(String message);

    void showMessage(String message);

    void onContentLoaded();

    boolean isWhatsupVisible(ResponseWhatsup whatsup);

    void showWorkingHoursPrompt();

    void showWall();

    void showFeed();

}
