package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Strings default to "". The list getters replace a null list with an empty one, so callers can
 * iterate without a null check.
 */
public class CostCenter implements Serializable {
    @c_2("id")
    private String id = "";

    @c_2("name")
    private String name = "";

    @c_2("code")
    private String code = "";

    @c_2("currency_name")
    private String currencyName = "";

    @c_2("categories")
    private ArrayList<CategoryExpense> categories = new ArrayList<>();

    @c_2("countries")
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
