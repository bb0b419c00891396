/*
 * Operations the presenter calls on the add-expense screen: it loads the form, fills or refreshes
 * its fields, reads validation, shows loading or messages, reports errors and closes.
 */
package com.valtevel.brasarex.ui.profile.expenses.expense.add;

import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.base.BaseView;

public interface ExpenseAddView extends BaseView {
    void clearLocality();
    void fillFormValues();
    void loadForm();
    void showCountries(ArrayList collection);
    void setupSaveButton();
    void errorService(HappyException error);
    void closeWithSuccess();
    void refreshDependentFields();
    GenericFormValidation getFormValidation();

    void showLoading(String message);

    void showDialogMessage(String title, String message);
}
