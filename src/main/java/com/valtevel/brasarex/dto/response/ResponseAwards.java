/*
 * Models an awards response: the coin, the list of awards with their total, a text for an empty
 * list, the id and name of the user the awards belong to, and two int flags. The flags are exposed
 * as booleans through AppColors.isTypeOne, and the awards getter never returns null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Award;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.AppColors;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseAwards extends BaseDto {

    @SerializedName("coin")
    private Coin coin = new Coin();
    @SerializedName("catalog_enabled")
    private int catalogEnabled = 0;
    @SerializedName("empty_awards")
    private String emptyAwards = "";
    @SerializedName("total_awards")
    private int totalAwards = 0;
    @SerializedName("user_id_awards")
    private String userIdAwards= "";
    @SerializedName("user_name_awards")
    private String userNameAwards = "";
    @SerializedName("awards")
    private ArrayList<Award> awards = new ArrayList<>();
    @SerializedName("can_assign_award")
    private int canAssignAwards = 0;

    public ArrayList getAwards() {
        // Replaces a null list, which Gson leaves when the key is null, with an empty list kept in
        // the field.
        if (awards == null) awards = new ArrayList<>();
        return awards;
    }

    public Coin getCoin() {
        return coin;
    }

    public String getEmptyAwards() {
        return emptyAwards;
    }

    public int getTotalAwards() {
        return totalAwards;
    }

    /**
     * The flag fields are int codes, and the boolean comes from AppColors.isTypeOne.
     */
    public boolean isCanAssignAwards() {
        return AppColors.isTypeOne(canAssignAwards);
    }

    public boolean isCatalogEnabled() {
        return AppColors.isTypeOne(catalogEnabled);
    }
}
