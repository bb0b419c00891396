package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;

/**
 * All four texts start as empty strings, so getters return "" rather than null unless a field is
 * later replaced.
 */
public class Coin implements Serializable {

    public static final String KEY = "coin";

    @c_2(value = "coin_name")
    private String coinName;

    @c_2(value = "coin_name_plural")
    private String coinNamePlural;

    @c_2(value = "coin_icon")
    private String coinIcon;

    @c_2(value = "coin_info_text")
    private String coinInfoText;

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
