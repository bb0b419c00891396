package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;

public class Amounts implements Serializable {

    @c_2("currency")
    private CurrencyExpense currency;

    @c_2("total_currency")
    private double totalCurrency;

    /**
     * Only totalCurrency gets a default. currency stays null unless assigned.
     */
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
