package com.valtevel.brasarex.utils;

import android.content.Context;

/**
 * SessionStore under the name that many screens use to read the app's texts; each short form
 * reads the text stored under the key, like getText.
 */
public class Localizer extends SessionStore {

    public Localizer(Context context) {
        super(context);
    }

    public static String e(String id) {
        return getText(id);
    }

    public static String translate(String id) {
        return getText(id);
    }

    public static String localize(String id) {
        return getText(id);
    }

    public static String get(String id) {
        return getText(id);
    }
}
