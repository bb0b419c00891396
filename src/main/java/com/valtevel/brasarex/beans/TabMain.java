/*
 * Describes one main tab by a numeric type and a visible_in_menu flag, built from JSON or through
 * the constructor. equals and hashCode both work on the type and on the flag as hasMenuVisibility
 * resolves it, not on the raw integer, so two tabs whose raw values resolve alike compare equal.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.AppColors;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TabMain implements Serializable {

    @SerializedName("type")
    private int type;
    @SerializedName("visible_in_menu")
    private int menuVisibility;

    public TabMain(int type, int menuVisibility) {
        // Stores the raw flag as given; only hasMenuVisibility interprets it.
        this.type = type;
        this.menuVisibility = menuVisibility;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Reads the raw visible_in_menu value through AppColors.isTypeOne.
     */
    public boolean hasMenuVisibility() {
        return AppColors.isTypeOne(this.menuVisibility);
    }

    @Override
    public boolean equals(Object tabMain) {
        if (tabMain == null) return false;
        if (this.getClass() != tabMain.getClass()) return false;

        return (this.type == ((TabMain) tabMain).getType() &&
                this.hasMenuVisibility() == ((TabMain) tabMain).hasMenuVisibility());
    }

    /**
     * Adds type and the resolved visibility flag (1 or 0) to 31, so type 2 with a visible flag gives 34.
     */
    @Override
    public int hashCode() {
        // Distinct tabs can still collide here: type 3 hidden and type 2 visible both give 34.
        int result = 31;
        return result + this.type + (this.hasMenuVisibility() ? 1 : 0);
    }
}
