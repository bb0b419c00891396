/*
 * Operations the expense detail presenter calls on its screen: showing an expense for editing,
 * setting and clearing the list adapter, loading and error state, confirmation dialogs and
 * navigating back.
 */
package expense.detail;

import android.content.DialogInterface;

import app.base.BaseView;

import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.expenses.ui.ExpenseAdapter;

public interface ExpenseDetailView extends BaseView {
    void showExpense(Expense expense);

    void setAdapter(ExpenseAdapter adapter);

    void clearList();

    void showLoading();
    void hideLoading();

    void errorService(HappyException exception);

    void setSettlementOptionsVisible(boolean visible);

    void navigateBack();

    /**
     * The presenter makes its repository call from the given listener.
     */
    void showConfirmDialog(String message, DialogInterface.OnClickListener listener);

    void showErrorMessage(String message);
}
