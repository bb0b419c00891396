/*
 * Screen contract for a settlement's detail, built on the shared base view: it shows expenses
 * through an adapter, the settlement total and a form, and handles back navigation, messages and
 * service errors.
 */
package expenses.view;

import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

import expenses.ExpensesAdapter;

public interface SettlementDetailView extends BaseView {
    void onBack();

    void showDetail(ExpensesAdapter adapter);

    void showSettlementForm();

    void showSettlementTotal(Settlement settlement);

    void errorService(HappyException exception);

    void showMessage(String message);
}
