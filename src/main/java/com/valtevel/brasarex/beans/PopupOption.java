package com.valtevel.brasarex.beans;

import java.io.Serializable;

import app.popup2.PopupOptionType;

/**
 * One row of an options popup: its type, title, icons (a drawable id as text or an image url),
 * colours (a colour resource id or a colour), icon size in dp (-1 keeps the layout's) and an info
 * text shown from an info button.
 */
public class PopupOption implements Serializable {

    private final PopupOptionType type;
    private String id = "";
    private String title;
    private String leftIcon = "";
    private String rightIcon = "";
    private int textColor;
    private int iconColor;
    private int size = -1;
    private String info = "";

    public PopupOption(PopupOptionType type, String title, String leftIcon, String rightIcon, int color) {
        this.type = type;
        this.title = title;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.textColor = color;
        this.iconColor = color;
    }

    public PopupOption(PopupOptionType type, String title, String id, String rightIcon, String leftIcon, int color) {
        this(type, title, leftIcon, rightIcon, color);
        this.id = id;
    }

    public PopupOption(PopupOptionType type, String id, String title, String leftIcon, int color, int size, String info) {
        this(type, title, leftIcon, "", color);
        this.id = id;
        this.size = size;
        this.info = info;
    }

    public PopupOptionType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeftIcon() {
        return leftIcon;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getSize() {
        return size;
    }

    public String getInfo() {
        return info;
    }
}
