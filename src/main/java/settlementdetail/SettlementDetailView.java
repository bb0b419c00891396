/*
 * Declares what the settlement detail screen offers its presenter: a Context, a list that is set
 * up and then filled with a SettlementDetailAdapter, messages, warnings, confirm and reject
 * dialogs, opening the editor or a settlement's expenses, finishing with a result, and error
 * handling.
 */
package settlementdetail;

import android.content.Context;
import android.content.DialogInterface;

import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import settlementdetaillist.SettlementDetailAdapter;

/**
 * The settlement detail screen.
 */
public interface SettlementDetailView {
    Context getContext();

    void setupRecyclerView();

    void showItems(SettlementDetailAdapter adapter);

    void showMessage(String message);

    void showWarning(String title, String message);

    void showConfirmDialog(String message, DialogInterface.OnClickListener callback);

    void showRejectDialog(String settlementId);

    void openEditor(Settlement settlement);

    void openExpenses(String settlementId);

    void finishWithResult();

    void finishLoading();

    void errorService(HappyException ex);
}
