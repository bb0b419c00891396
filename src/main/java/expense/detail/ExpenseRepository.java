/*
 * Data access for one expense: loading, deleting, and changing its settlement or status, plus the
 * signed-in session. Results of the asynchronous calls go to the view set with setView.
 */
package expense.detail;

import com.valtevel.brasarex.dto.response.ResponseExpenseItem;
import com.valtevel.brasarex.dto.response.ResponseLogin;

public interface ExpenseRepository {
    ResponseLogin getUserData();

    void setView(ExpenseItemView view);

    ResponseExpenseItem loadExpense(String expenseId);

    void deleteExpense(String expenseId);

    void updateSettlement(String expenseId, String action);

    void updateStatus(String expenseId, String status, String comment);
}
