/*
 * Pairs a mood card with the mood settings, which Gson reads from the "card" and "settings" keys.
 * With no constructor, each stays null until JSON or a setter fills it.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

public class Mood {

    @SerializedName("card")
    private MoodCard card;

    @SerializedName("settings")
    private MoodSettings settings;

    public MoodCard getCard() {
        return card;
    }

    public void setCard(MoodCard card) {
        this.card = card;
    }

    public MoodSettings getSettings() {
        return settings;
    }

    public void setSettings(MoodSettings settings) {
        this.settings = settings;
    }
}
