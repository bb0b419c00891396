/*
 * Holds one expense category as Gson fills it: id, name, icon, a special flag, and a unit name
 * paired with a per-unit amount that getConversionToCurrency returns unchanged.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The numeric fields start at 0 and the strings at "". isSpecial reads the int flag through
 * CommonUtils.isTypeOne.
 */
public class CategoryExpense implements Serializable {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "icon")
    private String icon;

    @SerializedName(value = "special")
    private int special;

    /**
     * The JSON key unit_amount fills this field, and it is exposed under the name
     * conversionToCurrency with no conversion applied.
     */
    @SerializedName(value = "unit_amount")
    private double conversionToCurrency;

    @SerializedName(value = "unit_name")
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
        return CommonUtils.isTypeOne(special);
    }
}
