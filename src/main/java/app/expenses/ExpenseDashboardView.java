/*
 * Screen actions the dashboard presenter calls: set the menu adapter, open lists by tab or a
 * settlement by id, and switch loading, content, empty and error states.
 */
package app.expenses;

import app.base.BaseView;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import dashboard.DashboardAdapter;

public interface ExpenseDashboardView extends BaseView {

    void setAdapter(DashboardAdapter adapter);

    void openExpenseList(int tab);

    void openSettlementList(int tab);

    void openUrl(String settlementId);

    void showEmptyState();

    void errorService(HappyException originalException);

    void showContent();

    void showLoading(String message);
}
