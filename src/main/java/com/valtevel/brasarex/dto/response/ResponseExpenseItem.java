/*
 * Unwraps one Expense from the response key, and getExpense returns null when the key is absent.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

public class ResponseExpenseItem extends BaseDto {

    @SerializedName("response")
    private Expense expense;

    public Expense getExpense(){
        return expense;
    }
}
