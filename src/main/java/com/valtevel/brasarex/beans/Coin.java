/*
 * Holds a coin's singular and plural names, icon and info text as Gson fills them from the coin_*
 * keys. They are exposed only through getters, so they cannot be changed after deserialization.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coin implements Serializable {

    public static final String KEY = "coin";

    @SerializedName(value = "coin_name")
    private String coinName;

    @SerializedName(value = "coin_name_plural")
    private String coinNamePlural;

    @SerializedName(value = "coin_icon")
    private String coinIcon;

    @SerializedName(value = "coin_info_text")
    private String coinInfoText;

    /**
     * Gson uses this no-argument constructor, so any key absent from the JSON leaves an empty
     * string in place.
     */
    public Coin() {
        coinName = "";
        coinNamePlural = "";
        coinIcon = "";
        coinInfoText = "";
    }

    public String getCoinIcon() {
        return coinIcon;
    }

    public String getCoinInfoText() {
        return coinInfoText;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getCoinNamePlural() {
        return coinNamePlural;
    }
}
