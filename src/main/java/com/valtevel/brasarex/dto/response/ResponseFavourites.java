package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Favourite;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

import java.util.ArrayList;

public class ResponseFavourites extends BaseDto {

    @c_2("favourites")
    private ArrayList<Favourite> favourites = new ArrayList<>();

    /**
     * Never returns null: a null list is replaced by an empty one and stored.
     */
    public ArrayList getFavourites() {
        if(favourites == null){
            favourites = new ArrayList<>();
        }
        return favourites;
    }

}
