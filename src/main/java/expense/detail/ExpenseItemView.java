/*
 * Callbacks through which the repository reports load, update and error results, together with the
 * entry points the screen uses to restore, load, refresh, delete and decide on an expense.
 */
package expense.detail;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseExpenseItem;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface ExpenseItemView {

    void restoreState(Bundle savedInstanceState);

    void loadData();

    void refresh();

    void requestDelete();

    void finishLoading();

    void showLoadingMessage(String message);

    void errorService(HappyException exception);

    void onUpdateSuccess();

    void onItemRefreshed(ResponseExpenseItem response);

    void onItemLoaded(ResponseExpenseItem response);

    boolean canEdit();

    /**
     * In the presenter, true approves and false rejects.
     */
    void submitDecision(String comment, boolean isApprovedAsset);
}
