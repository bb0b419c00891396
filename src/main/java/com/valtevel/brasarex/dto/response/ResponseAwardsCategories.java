/*
 * Models awards grouped by category. It holds the coin, a total count, the list of award types,
 * and two int flags that AppColors.isTypeOne turns into booleans. It carries the catalog,
 * empty-text and assign keys of the plain awards response, but has types in place of a flat award
 * list.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.AwardType;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.AppColors;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseAwardsCategories extends BaseDto {

    @SerializedName("coin")
    private Coin coin = new Coin();
    @SerializedName("catalog_enabled")
    private int catalogEnabled = 0;
    @SerializedName("empty_awards")
    private String emptyAwards = "";
    @SerializedName("total_awards")
    private int totalAwards = 0;
    @SerializedName("can_assign_award")
    private int canAssignAwards = 0;
    @SerializedName("types")
    private ArrayList<AwardType> types = new ArrayList<>();

    public Coin getCoin() {
        return coin;
    }

    public int getTotalAwards() {
        return totalAwards;
    }

    /**
     * Returns the field with no null guard, so it is null if the JSON sets types to null.
     */
    public ArrayList getTypes() {
        return types;
    }

    public boolean isCanAssignAwards() {
        // canAssignAwards holds the can_assign_award code, and AppColors.isTypeOne decides which
        // value counts as true.
        return AppColors.isTypeOne(canAssignAwards);
    }

    public boolean isCatalogEnabled() {
        return AppColors.isTypeOne(catalogEnabled);
    }
}
