package com.valtevel.brasarex.utils;

import android.content.Context;

/**
 * SessionStore under the name that many screens use to read the app's texts (getText).
 */
public class Localizer extends SessionStore {

    public Localizer(Context context) {
        super(context);
    }
}
