/*
 * Contract for the add-expense data layer: it takes its presenter, loads initial data, sends an
 * expense, and reads the user and a cached draft.
 */
package com.valtevel.brasarex.ui.profile.expenses.expense.add;

import model.menu.MenuItem2;

import com.valtevel.brasarex.dto.response.ResponseLogin;

public interface ExpenseAddModel {
    public void setPresenter(ExpenseAddPresenter presenter);
    public void sendExpense(String recordId, MenuItem2 item);
    public void fetchInitialData();
    public ResponseLogin getUserData();
    public MenuItem2 getCachedExpense();
}
