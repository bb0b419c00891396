/*
 * Holds the list of Favourite items under the favourites key. The getter swaps a null list for an
 * empty one kept in the field, so it never returns null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Favourite;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseFavourites extends BaseDto {

    @SerializedName("favourites")
    private ArrayList<Favourite> favourites = new ArrayList<>();

    public ArrayList getFavourites() {
        if(favourites == null){
            favourites = new ArrayList<>();
        }
        return favourites;
    }

}
