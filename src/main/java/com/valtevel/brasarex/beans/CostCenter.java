/*
 * Holds a cost center's id, name, code and currency name, with lists of CategoryExpense and
 * Country entries read from the annotated JSON keys. There are no setters. Both list getters swap
 * a null list for an empty one stored in the field, so callers always get a list they can iterate.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CostCenter implements Serializable {
    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("code")
    private String code = "";

    @SerializedName("currency_name")
    private String currencyName = "";

    @SerializedName("categories")
    private ArrayList<CategoryExpense> categories = new ArrayList<>();

    @SerializedName("countries")
    private ArrayList<Country> countries = new ArrayList<>();


    public ArrayList<CategoryExpense> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<Country> getCountries() {
        if (countries == null) {
            countries = new ArrayList<>();
        }
        return countries;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
