/*
 * Holds a list of Expense items. getExpenses replaces a null list from Gson with an empty one
 * stored in the field, so callers can iterate it directly.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseExpensesList extends BaseDto {

    @SerializedName("expenses")
    private ArrayList<Expense> expenses = new ArrayList<>();

    public ArrayList getExpenses() {
        if(expenses == null){
            expenses = new ArrayList<>();
        }
        return expenses;
    }
}
