package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import fk.c_2;

import java.io.Serializable;

/**
 * The numeric fields start at 0 and the strings at "". isSpecial reads the int flag through
 * CommonUtils.isCodeOne.
 */
public class CategoryExpense implements Serializable {

    @c_2(value = "id")
    private String id;

    @c_2(value = "name")
    private String name;

    @c_2(value = "icon")
    private String icon;

    @c_2(value = "special")
    private int special;

    /**
     * The field name differs from its annotated name, unit_amount. Keep both in mind when renaming
     * either.
     */
    @c_2(value = "unit_amount")
    private double conversionToCurrency;

    @c_2(value = "unit_name")
    private String unitName;

    public CategoryExpense() {
        id = "";
        name = "";
        icon = "";
        special = 0;
        conversionToCurrency = 0;
        unitName = "";
    }

    public double getConversionToCurrency() {
        return conversionToCurrency;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnitName() {
        return unitName;
    }

    public boolean isSpecial() {
        return CommonUtils.isCodeOne(special);
    }
}
