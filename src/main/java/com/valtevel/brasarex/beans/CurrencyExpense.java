/*
 * Carries a currency's id and symbol from the JSON keys id and symbol, both defaulting to empty
 * strings when absent.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrencyExpense implements Serializable
{
    @SerializedName("id") private String id = "";
    @SerializedName("symbol") private String symbol = "";

    public String getId() { return id; }

    public String getSymbol() { return symbol; }

}
