/*
 * Holds the menu, background and splash strings plus a splash duration, and tells whether two such
 * sets differ. Each string getter turns null into an empty string in the field itself, so
 * isDistinct can call equals on the results without a null check.
 */
package com.valtevel.brasarex.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Decoration implements Serializable
{
    @SerializedName("menu_app") private String menuApp = "";
    @SerializedName("background_app") private String backgroundApp = "";
    @SerializedName("splash_app") private String splashApp = "";
    @SerializedName("splash_app_duration") private int splashAppDuration = 0;

    public String getBackgroundApp()
    {
        if(TextUtils.isEmpty(backgroundApp)) { backgroundApp = ""; }
        return backgroundApp;
    }

    public String getMenuApp()
    {
        if(TextUtils.isEmpty(menuApp)) { menuApp = ""; }
        return menuApp;
    }

    public String getSplashApp()
    {
        if(TextUtils.isEmpty(splashApp)) { splashApp = ""; }
        return splashApp;
    }

    public int getSplashAppDuration() { return splashAppDuration; }

    public boolean isDistinct(Decoration decoration)
    {
        // True when the other decoration is null or when any of the four values differs. For
        // example, identical strings with durations 2 and 3 give true. A null string and an empty
        // string count as equal here, because both getters return "".
        return decoration == null ||
            !getMenuApp().equals(decoration.getMenuApp()) ||
            !getBackgroundApp().equals(decoration.getBackgroundApp()) ||
            !getSplashApp().equals(decoration.getSplashApp()) ||
            getSplashAppDuration() != decoration.getSplashAppDuration();
    }
}
