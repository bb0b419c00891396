package com.melnenix.library.fabmenu.listeners;

/** Told the anchor's visibility as the menu opens (View.GONE) and closes (View.VISIBLE). */
public interface OnFABMenuChangeListener {
    void onMenuChanged(int anchorVisibility);
}
