package com.melnenix.library.fabmenu.listeners;

import android.view.View;

/** Told the id of the menu row the user picked. */
public interface OnFABMenuSelectedListener {
    void onMenuItemSelected(View view, int id);
}
