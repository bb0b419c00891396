/*
 * Contract between the add-expense view and its data layer. It covers lifecycle calls (loadExtras,
 * start, save, onFieldChanged), the option and value lists used to build each form field, and the
 * two currency-mode flags. It also has the callbacks the model uses to report progress, results
 * and errors.
 */
package com.valtevel.brasarex.ui.profile.expenses.expense.add;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseExpenseCostcenter;
import com.valtevel.brasarex.dto.response.ResponseExpenseItem;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface ExpenseAddPresenter {
    public void loadExtras(Bundle extras);
    public void onFieldChanged();
    public void start();
    public void save();
    public void showLoading(String message);
    public void finishLoading();
    public ResponseLogin getUserData();
    public ArrayList getCostCenterOptions();
    public ArrayList getCostCenterValues();
    public int getFieldStatus();
    /**
     * The activity passes 0, 1 or 2 here when building fields.
     */
    public boolean isFieldEnabled(int status);
    public ArrayList getCategoryOptions();
    public ArrayList getCategoryValues();
    public ArrayList getDateOptions();
    public ArrayList getDateValues();
    public ArrayList getObservations();
    public ArrayList getImages();
    public ArrayList getDocuments();
    public String getCurrencyLabel();
    public ArrayList getCurrencyValues();
    public boolean isForeignCurrency();
    public boolean isLocalCurrency();
    public String getAmountLabel();
    public ArrayList getAmountValues();
    public ArrayList getConversionValues();
    public ArrayList getFinalAmountValues();
    public void setExpenseItem(ResponseExpenseItem response);
    public void setCostCenter(ResponseExpenseCostcenter response);
    public ArrayList getCountryOptions();
    public ArrayList getLocalitiesForCountry(ArrayList countries);
    public ArrayList getLocalityOptions();
    public void errorService(HappyException exception);
    public String getFinalAmount();
    /**
     * Receives the integer parsed by the activity's amount watcher, and the returned string is
     * shown as the final amount.
     */
    public String convertAmount(int amount);
}
