/*
 * Manages the add-settlement screen's state: the settlement being edited, every listed expense,
 * the checked subset and a summary text. showLoading requests the base expense list (status 0). If
 * the settlement already has an id, the response triggers a second request (status 2) for the
 * settlement's own expenses, which arrive pre-checked at the top. Each check toggle updates the
 * selection and rebuilds the summary, which the adapter reads through the listener. showEmptyState
 * sends the selection for saving, and the saved settlement is handed to the view.
 */
package com.valtevel.brasarex.ui.profile.expenses.settlement.add;

import android.os.Bundle;
import android.text.TextUtils;

import app.expenses2.ListItem;

import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.dto.response.ResponseExpensesList;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.HashMap;

import expenses.view.ExpensesPresenter;
import expenses.view.ExpensesView;
import expenses.view.SettlementDetailView;
import expenses.ExpensesAdapter;

class SettlementAddPresenter implements ExpensesView {
    private final SettlementDetailView view;
    private final ExpensesPresenter model;
    /**
     * Every expense row shown; the settlement's own expenses are inserted at the front when they
     * arrive.
     */
    private final ArrayList expenses;
    /**
     * The checked expenses. They are what buildSummary totals and what showEmptyState sends for
     * saving.
     */
    private final ArrayList selectedExpenses;
    /**
     * Created on the first updateList and reused afterwards through setData.
     */
    private ExpensesAdapter adapter;

    /**
     * Comes from the extras or is created in showLoading. showEmptyState and showExpenses
     * dereference it, so showLoading must run before either.
     */
    private Settlement settlement;

    /**
     * Rebuilt by buildSummary and read lazily by the adapter through getSettlementName.
     */
    private String summaryText;

    public SettlementAddPresenter(SettlementDetailView view) {
        this.summaryText = "";
        this.expenses = new ArrayList();
        this.selectedExpenses = new ArrayList();

        this.view = view;
        this.model = new SettlementAddModel(view.getContext());
        // Attaching this presenter lets the model's callbacks come back here and not to the
        // activity.
        this.model.attachView(this);
    }

    ExpensesAdapter.ExpenseListener expenseListener = new ExpensesAdapter.ExpenseListener() {
        @Override
        public String getSettlementName() {
            return summaryText;
        }

        @Override
        public void onExpenseChecked(Expense expense) {
            if (expense.isCheck()) {
                // The expense's check flag is already updated when this runs, so it decides
                // between add and remove. Remove drops the first match by equals.
                selectedExpenses.add(expense);
            } else {
                selectedExpenses.remove(expense);
            }
            buildSummary();
        }
    };

    private String chooseEarliestDate(String currentDate, String newDate) {
        // An empty or "-" current value means no date yet, so the first expense's date always
        // wins. After that a value is replaced only by a strictly earlier yyyy-MM-dd date.
        return (TextUtils.isEmpty(currentDate) || "-".equals(currentDate) || DateUtils.isBeforeParsed(newDate, currentDate, "yyyy-MM-dd")) ? newDate : currentDate;
    }

    private String chooseLatestDate(String currentDate, String newDate) {
        // Mirrors chooseEarliestDate, keeping the strictly later date.
        return (TextUtils.isEmpty(currentDate) || "-".equals(currentDate) || DateUtils.isAfterParsed(newDate, currentDate, "yyyy-MM-dd")) ? newDate : currentDate;
    }

    // region IMPLEMENTACIONES
    private void updateList() {
        // The summary is computed before the adapter is created or refreshed, so the header row
        // shows current text.
        ArrayList items = buildItems();
        buildSummary();
        if (adapter == null) {
            adapter = new ExpensesAdapter(items, expenseListener);
            this.view.showDetail(adapter);
        } else {
            adapter.setData(items);
        }
    }

    private void buildSummary() {
        // Sums are kept per currency symbol. For example, two "$" expenses of 10.5 and 4.5 give
        // one line "AMOUNT: 15.0 $".
        HashMap totals = new HashMap();
        // "-" serves both as the displayed placeholder for an empty selection and as the "no date
        // yet" marker that the choose methods check for.
        String startDate = ("-");
        String endDate = ("-");
        for (Expense expense : (ArrayList<Expense>) selectedExpenses) {
            startDate = chooseEarliestDate(startDate, expense.getDate());
            endDate = chooseLatestDate(endDate, expense.getDate());

            String currency = expense.getCurrency().getSymbol();
            if (totals.containsKey(currency)) {
                // The raw map returns Object, so the stored boxed Double is cast before adding.
                totals.put(currency, (double) totals.get(currency) + expense.getTotalCurrency());
            } else {
                totals.put(currency, expense.getTotalCurrency());
            }
        }

        String start = startDate;
        // Only real dates are reformatted from yyyy-MM-dd to dd/MM/yyyy; the "-" placeholder is
        // printed as is.
        if (!"-".equals(startDate)) {start = DateUtils.reformatDateWithParse(startDate, "yyyy-MM-dd", "dd/MM/yyyy");}
        String end = endDate;
        if (!"-".equals(endDate)) {end = DateUtils.reformatDateWithParse(endDate, "yyyy-MM-dd", "dd/MM/yyyy");}

        StringBuilder sb = new StringBuilder();
        sb.append(SessionStore.getText("DATE_FROM"));
        sb.append(": ");
        sb.append(start);

        sb.append("\n");
        sb.append(SessionStore.getText("DATE_TO"));
        sb.append(": ");
        sb.append(end);

        if (totals.size() > 0) {
            // One AMOUNT line is added per currency, in HashMap iteration order, which is not
            // fixed.
            for (Object key : totals.keySet()) {
                sb.append("\n");
                sb.append(SessionStore.getText("AMOUNT"));
                sb.append(": ");
                sb.append(totals.get(key));
                sb.append(" ");
                sb.append((String) key);
            }
        } else {
            sb.append("\n");
            // With nothing selected, the summary still shows an AMOUNT line, with "-".
            sb.append(SessionStore.getText("AMOUNT"));
            sb.append(": -");
        }

        summaryText = sb.toString();
    }

    private ArrayList buildItems() {
        ArrayList data = new ArrayList();
        // Row type 1 carries the settlement and type 2 carries nothing; each expense becomes a
        // type 3 row.
        data.add(new ListItem(1, settlement));
        data.add(new ListItem(2, null));

        // Expense rows are added only when a settlement exists. After showLoading that is always
        // the case.
        if (settlement != null) {
            for (Expense expense : (ArrayList<Expense>) expenses) {
                data.add(new ListItem(3, expense));
            }
        }

        return data;
    }

    @Override
    public void showLoading() {
        if (settlement == null) {
            // A new, empty Settlement stands for a settlement with no id, so showExpenses stops
            // after the base list.
            settlement = new Settlement();
        }
        // Order matters here: layout manager, save button, list request, then an immediate build.
        // The first build shows only the two header rows, because expenses is still empty until
        // the response.
        view.onBack();
        view.showSettlementForm();
        model.onStatusChanged(0, "");
        updateList();
    }

    @Override
    public void showMessage(String m) {
        view.showMessage(m);
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            // Reads the key that SettlementDetailActivity.openEditor writes. A bundle without it
            // sets settlement to null, which showLoading then replaces.
            settlement = (Settlement) bundle.getSerializable("settlement");
        }
    }

    @Override
    public void showSettlement(Settlement value) {
        // The activity returns this value as the screen result and finishes.
        view.showSettlementTotal(value);
    }

    @Override
    public void showEmptyState() {
        // Sends the settlement's id, its name and the selected expenses to the model's save
        // request. A new settlement sends its empty id.
        String name = settlement.getName();

        model.loadExpenses(settlement.getId(), name, selectedExpenses);
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    @Override
    public void showExpenses(ResponseExpensesList response, int type) {
        // Type 0 is the base list. For a saved settlement it is held until the status-2 reply, so
        // the list is rebuilt once with both parts.
        if (type == 0) {
            expenses.addAll(response.getExpenses());
            if (TextUtils.isEmpty(settlement.getId())) {
                updateList();
            } else {
                model.onStatusChanged(2, settlement.getId());
            }
        } else {
            for (Expense expense : (ArrayList<Expense>) response.getExpenses()) {
                // The settlement's own expenses arrive checked, so they count as selected and
                // appear in the summary at once.
                expense.setCheck(true);
            }
            selectedExpenses.addAll(response.getExpenses());
            // Inserted at index 0 so they list above the base expenses.
            expenses.addAll(0, response.getExpenses());
            updateList();
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
    // endregion IMPLEMENTACIONES
}
