/*
 * Delivers a click to onDebouncedClick only when more than one second has passed since the last
 * delivered click. The first click always passes, because lastClickTime starts at 0.
 */
package com.valtevel.brasarex.utils;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0L;

    public abstract void onDebouncedClick(View view);

    @Override
    public final void onClick(View view) {
        long curTime = System.currentTimeMillis();
        if ((curTime - lastClickTime) > 1000l) {
            lastClickTime = curTime;
            onDebouncedClick(view);
        }
    }
}
