/*
 * Exposes the settlements screen's context and activity, the setup of its list and
 * pull-to-refresh, its display states (loading, list, empty, error) and the moves to a
 * settlement's detail or to the filter.
 */
package contract;

import android.app.Activity;
import android.content.Context;

import com.valtevel.brasarex.ui.profile.expenses.settlements_list.SettlementListAdapter;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.expenses.filter.ExpenseFilter;

/**
 * The settlements list screen.
 */
public interface SettlementListViewContract {
    Context getContext();

    Activity getActivity();

    void setAdapter(SettlementListAdapter adapter);

    void setupRecyclerView();

    void setupSwipeRefresh();

    void showLoading(String message);

    void finishLoading();

    void hideProgress();

    void showList();

    void showEmptyState();

    void errorService(HappyException exception);

    void openDetail(String id);

    void openFilter(ExpenseFilter filter);
}
