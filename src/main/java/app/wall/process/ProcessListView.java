/*
 * View contract the presenter drives: list and tab setup, the list or empty state, loading and
 * errors, the tab highlight, and opening the filter, start-confirm and detail screens.
 */
package app.wall.process;

import com.valtevel.brasarex.beans.Process;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.expenses.filter.ExpenseFilter;
import app.base.mvp.CollectionHolder;
import app.base.BaseView;

public interface ProcessListView extends BaseView {

    void setupList();

    void setupTabs();

    void setProcessAdapter(ProcessListAdapter adapter);

    void showList();

    void showEmpty();

    void openFilter(ExpenseFilter filter, CollectionHolder data);

    void showStartConfirm(Process process);

    void openProcessDetail(Process process);

    void errorService(HappyException error);

    void onTabChanged(int index);

    void showLoading(String message);
}
