package yb0;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

/**
 * Loads the user's worked intervals page by page (all of them, or those of a day or week) and
 * removes one; the list of each tab is kept for the next opening.
 */
public interface WorkingHoursDetailInteractor {
    void setTabTitle(String tabTitle);

    void setCallback(InteractorCallback callback);

    ResponseLogin getUserData();

    /** The list last received for the tab, or null. */
    ArrayList getStoredIntervals(int tabType);

    /** A day or week being edited: its intervals are not kept as the tab's list. */
    void setFromInterval(boolean fromInterval);

    void loadIntervals(int tabType, int page, int pageSize, String startDate, String endDate,
                       boolean showLoading, boolean isNew);

    void deleteInterval(String intervalId);

    /** True while a page is being requested. */
    boolean isLoading();
}
