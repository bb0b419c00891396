package com.valtevel.brasarex.customviews;

import android.app.Activity;

/**
 * Holds the activity that hosts a custom view.
 */
public class ActivityHelper {

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
