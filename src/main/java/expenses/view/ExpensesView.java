/*
 * Display operations an expenses screen offers its presenter: loading progress, plain messages,
 * service errors and empty results, rendering a loaded expense list or a settlement, and restoring
 * saved state.
 */
package expenses.view;

import android.os.Bundle;

import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.dto.response.ResponseExpensesList;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface ExpensesView {

    void showLoading();

    void showMessage(String message);

    void showSettlement(Settlement pojoSettlement);

    void showEmptyState();

    void errorService(HappyException exception);

    void showExpenses(ResponseExpensesList result, int currentStatus);

    void finishLoading();

    void restoreState(Bundle savedInstanceState);
}
