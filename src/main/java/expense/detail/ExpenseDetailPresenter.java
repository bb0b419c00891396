/*
 * Drives an expense detail screen. It keeps the current expense, asks the repository to load or
 * change it, and rebuilds the list adapter whenever new data arrives. The constructor registers
 * the presenter as the repository's callback target, so request results come back through the
 * ExpenseItemView methods and are passed on to the view. restoreState must run before loadData or
 * refresh, because the expense id comes only from the saved Bundle. Adapter actions that change
 * data first show a confirmation dialog, and the repository call runs from that dialog's listener.
 */
package expense.detail;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.ChangeLog;
import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.beans.UserChat;
import com.valtevel.brasarex.dto.response.ResponseExpenseItem;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.expenses.ui.ExpenseAdapter;

import app.expenses2.ListItem;

public class ExpenseDetailPresenter implements ExpenseItemView {
    private final ExpenseDetailView view;
    private final ExpenseRepository repository;
    private String expenseId;
    /**
     * Last loaded expense. It is null until a load returns one, and the actions that read its id
     * assume it is set.
     */
    private Expense expense;
    /**
     * Created on the first populate and reused afterwards, so the view keeps a single adapter
     * whose data is swapped.
     */
    private ExpenseAdapter adapter;

    public ExpenseDetailPresenter(ExpenseDetailView view) {
        this.view = view;
        repository = new ExpenseRepositoryImpl(view.getContext());
        // Without this registration, the repository's asynchronous results would never reach the
        // presenter or the view.
        repository.setView(this);
    }

    /**
     * Listener handed to the adapter. Send and approve pass the status on, and the settlement
     * actions pass their action string, to the repository once the dialog's listener fires.
     */
    ExpenseAdapter.ExpenseActionListener actionListener = new ExpenseAdapter.ExpenseActionListener() {
        @Override
        public void onSendClicked(final String status) {
            view.showConfirmDialog(Localizer.getText("SEND_EXPENSE_MSG"), (dialog, which) -> updateSettlement(status));
        }

        @Override
        public void onApproveClicked(final String status) {
            view.showConfirmDialog(Localizer.getText("APPROVE_EXPENSE_MSG"), (dialog, which) -> changeStatus(status));
        }

        @Override
        public void onEditClicked() {
            view.showExpense(expense);
        }

        @Override
        public void onRejectClicked(String status) {
            // The options show only when the user manages the settlement and the settlement's
            // status is 2. The status argument plays no part in this.
            boolean showSettlement = expense.isSettlementManager() &&
                    expense.getSettlement() != null &&
                    expense.getSettlement().getStatus() == 2;
            view.setSettlementOptionsVisible(showSettlement);
        }

        @Override
        public void onAddToSettlementClicked(String action) {
            view.showConfirmDialog(Localizer.getText("ADD_TO_SETTLEMENT_MSG"), (dialog, which) -> updateSettlement(action));
        }

        @Override
        public void onRemoveFromSettlementClicked(String action) {
            view.showConfirmDialog(Localizer.getText("REMOVE_FROM_SETTLEMENT_MSG"), (dialog, which) -> updateSettlement(action));
        }
    };

    private void changeStatus(String status) {
        // Sends an empty comment, unlike submitDecision, which passes the user's comment along.
        repository.updateStatus(expense.getId(), status, "");
    }

    private boolean isSameUser(UserChat user, ResponseLogin session) {
        // Gives false if either side is null, so an expense with no user is never treated as the
        // signed-in user's.
        return user != null && session != null && session.getId().equals(user.getId());
    }

    // --- Lógica de UI ---
    private void populateList() {
        // The list is cleared first, so with a null expense the screen is left empty.
        view.clearList();
        if (expense != null) {
            ArrayList<ListItem> items = buildItems();
            if (adapter == null) {
                adapter = new ExpenseAdapter(items, actionListener);
                view.setAdapter(adapter);
            } else {
                adapter.setData(items);
            }
        }
    }

    // Item types: 1 = header, 2 = expense, 3 = change log entry
    private ArrayList<ListItem> buildItems() {
        // An expense with two change logs yields four items: the header, the expense, and one
        // entry per log, in that order.
        ArrayList<ListItem> out = new ArrayList<>();
        out.add(new ListItem(1, expense));
        out.add(new ListItem(2, expense));
        for (ChangeLog item : expense.getChangeLogs()) {
            out.add(new ListItem(3, item));
        }
        return out;
    }

    private void updateSettlement(String action) {
        repository.updateSettlement(expense.getId(), action);
    }

    @Override
    public void loadData() {
        // Does nothing when no id was restored. loadExpense returns the cached copy at once, and
        // the network result arrives later through onItemRefreshed.
        if (!TextUtils.isEmpty(expenseId)) {
            view.showLoading();
            ResponseExpenseItem response = repository.loadExpense(expenseId);
            expense = response.getExpense();
            populateList();
        }
    }

    @Override
    public void showLoadingMessage(String message) {
        // Progress text from the repository, such as the loading label, is shown through the
        // view's message method.
        view.showErrorMessage(message);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            expenseId = savedInstanceState.getString("id");
        }
    }

    @Override
    public void refresh() {
        // The returned cached copy is dropped here. New data reaches the list only through
        // onItemRefreshed, and only when the server content differs from the cache.
        repository.loadExpense(expenseId);
    }

    @Override
    public void requestDelete() {
        repository.deleteExpense(expense.getId());
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void onUpdateSuccess() {
        view.hideLoading();
        // Only the delete request reports here with an ok status, so a successful delete closes
        // the screen.
        view.navigateBack();
    }

    @Override
    public void onItemRefreshed(ResponseExpenseItem response) {
        this.expense = response.getExpense();
        populateList();
    }

    @Override
    public boolean canEdit() {
        // Editable only when an expense is loaded, it is not yet in a settlement, and it belongs
        // to the signed-in user.
        return expense != null &&
                expense.getSettlement() == null &&
                isSameUser(expense.getUser(), repository.getUserData());
    }

    @Override
    public void onItemLoaded(ResponseExpenseItem response) {
        view.hideLoading();
        expense = response.getExpense();
        populateList();
    }

    @Override
    public void submitDecision(String comment, boolean isApprove) {
        // Approval sends status "7" and rejection sends "1", each together with the entered
        // comment.
        String status = isApprove ? "7" : "1";
        repository.updateStatus(expense.getId(), status, comment);
    }
}
