package com.valtevel.brasarex.beans;

import android.view.View;

/**
 * One option of a popup dialog (PopupDialogBuilder): an icon drawable id (-1 for none), its text,
 * its colour (a colour resource id or a colour) and what a tap does.
 */
public class DialogPopupOption {

    private final int image;
    private final String option;
    private final int color;
    private final View.OnClickListener listener;

    public DialogPopupOption(int image, String option, int color, View.OnClickListener listener) {
        this.image = image;
        this.option = option;
        this.color = color;
        this.listener = listener;
    }

    public int getImage() {
        return image;
    }

    public String getOption() {
        return option;
    }

    public int getColor() {
        return color;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
