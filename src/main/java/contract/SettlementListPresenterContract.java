/*
 * Gathers in one interface the calls that drive the settlements list (restore, start, refresh,
 * filter, title and empty text) and the callbacks for loading, errors and the loaded response.
 */
package contract;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseSettlementList;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.expenses.filter.ExpenseFilter;

/**
 * The settlements list's presenter, as its screen and its model see it.
 */
public interface SettlementListPresenterContract {
    /**
     * On a first creation Android passes null here, so an implementation has to accept null.
     */
    void restoreState(Bundle savedInstanceState);

    void start();

    void refresh();

    void applyFilter(ExpenseFilter filter);

    String getTitle();

    String getEmptyMessage();

    void showLoading(String message);

    void finishLoading();

    void errorService(HappyException exception);

    void onSettlementsLoaded(ResponseSettlementList response);
}
