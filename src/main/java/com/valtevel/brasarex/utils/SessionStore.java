package com.valtevel.brasarex.utils;

import android.content.Context;

import com.valtevel.brasarex.beans.Company;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import org.koin.java.KoinJavaComponent;

import texts.ProfileEffect;

/**
 * Every Context argument is ignored, and session and access token read the same stored value.
 */
public class SessionStore {

    public static SessionStore instance;

    /**
     * Resolved from Koin at each use (the app's Koin of the running start), so Koin must be
     * started before any SessionStore use.
     */
    private static ProfileEffect preferences() {
        return KoinJavaComponent.get(ProfileEffect .class);
    }

    public SessionStore(Context context) {}

    public static void init(Context context) {
        // Creates the instance only once; later calls keep it.
        if (SessionStore.instance == null) instance = new SessionStore(context);
        // The app's start builds the texts and waits while the languages pick the language and
        // load its strings files in the background: a screen or a notification reads a text once.
        KoinJavaComponent.<app.locale.keys.Localizer>get(app.locale.keys.Localizer.class).awaitTexts();
    }

    public static void saveToken(String token) {
        preferences().saveToken(token);
        // The chosen language is also the one the requests carry (ContextUtils.getAppLanguage).
        DbHelper.getInstance(KoinJavaComponent.get(Context.class)).putValue(CacheKeys.languageKey(), token);
    }

    public static String getSessionToken() {
        return preferences().getToken();
    }

    public static String getAccessToken() {
        return preferences().getToken();
    }

    public static String getText(String id) {
        return preferences().getString(id);
    }

    public static String getString(String id) {
        return getText(id);
    }

    public static void clearSession(Context context) {
        preferences().clear();
    }

    public static String getCompanyValue(String value, Company company) {
        return preferences().getCompanyValue(value);
    }

}
