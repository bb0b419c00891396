/*
 * Gson-mapped currency object plus its numeric total; the total is 0 and the currency null when
 * their keys are absent.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Amounts implements Serializable {

    @SerializedName("currency")
    private CurrencyExpense currency;

    @SerializedName("total_currency")
    private double totalCurrency;

    public Amounts() {
        this.totalCurrency = 0d;
    }

    public CurrencyExpense getCurrency() {
        return currency;
    }

    public double getTotalCurrency() {
        return totalCurrency;
    }
}
