/*
 * Declares what a period-list screen offers its caller: messages, loading, empty and error
 * display, the pull-to-refresh layout, the search field and keyboard control, and the list
 * adapter.
 */
package app.userperiod;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseView;

import com.valtevel.brasarex.customviews.ClearableEditText;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface PeriodListContract extends BaseView {
    void showMessage(String message);
    void initViews(Bundle savedInstance);
    void showEmptyState();
    void errorService(HappyException exception);
    boolean isSearchActive();
    SwipeRefreshLayout getRefreshLayout();
    ClearableEditText getSearchField();
    void hideKeyboard();
    void setAdapter(UserPeriodAdapter adapter);
    void clearSearch();

    void showLoading(String message);
}
