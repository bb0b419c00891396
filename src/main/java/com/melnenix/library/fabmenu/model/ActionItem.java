package com.melnenix.library.fabmenu.model;

/**
 * One row of the reveal menu: the id handed back on selection (the title row uses -1), its text,
 * an optional icon resource and an optional text colour (0 keeps the menu's own).
 */
public class ActionItem {
    private final int id;
    private final String title;
    private final int iconRes;
    private final int color;

    public ActionItem(int id, String title, int iconRes, int color) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getColor() {
        return color;
    }
}
