/*
 * Reports which expense sections apply: my expenses, an expenses manager and a settlement manager.
 * Each is an int flag that AppColors.isTypeOne exposes as a boolean. It also carries counts for
 * the two manager sections and the current settlement id.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.AppColors;

import com.google.gson.annotations.SerializedName;

public class ResponseExpensesCategories extends BaseDto {

    @SerializedName("show_my_expenses")
    private int showMyExpenses = 0;
    /**
     * Defaults to an empty string, not null, when current_settlement_id is absent.
     */
    @SerializedName("current_settlement_id")
    private String currentSettlementId = "";
    @SerializedName("show_expenses_manager")
    private int showExpensesManager = 0;
    /**
     * The counts are plain values, and nothing ties them to the matching show flags, so a count
     * can be nonzero while its flag is false.
     */
    @SerializedName("expenses_manager_count")
    private int expensesManagerCount = 0;
    @SerializedName("show_settlement_manager")
    private int showSettlementManager = 0;
    @SerializedName("settlement_manager_count")
    private int settlementManagerCount = 0;

    public String getCurrentSettlementId(){
        return currentSettlementId;
    }

    public int getExpensesManagerCount() {
        return expensesManagerCount;
    }

    public int getSettlementManagerCount() {
        return settlementManagerCount;
    }

    /**
     * The flags are int codes, read through AppColors.isTypeOne.
     */
    public boolean isShowExpensesManager() {
        return AppColors.isTypeOne(showExpensesManager);
    }

    public boolean isShowMyExpenses() {
        return AppColors.isTypeOne(showMyExpenses);
    }

    public boolean isShowSettlementManager() {
        return AppColors.isTypeOne(showSettlementManager);
    }
}
