package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;

/**
 * Currency of an Expense, with its id and display symbol.
 */
public class CurrencyExpense implements Serializable
{
    @c_2("id") private String id = "";
    @c_2("symbol") private String symbol = "";

    public String getId() { return id; }

    public String getSymbol() { return symbol; }

}
