/*
 * A mutable holder whose setters fill it and whose getters read it back, with no checks on any
 * value. Unset fields keep Java's defaults: a null title and background, and zero colour, size and
 * width.
 */
package swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One action of an ActionMenu: its title (colour and size in sp), background and width in pixels.
 */
public class ActionMenuItem {

    private final Context context;
    private String title;
    private int titleColor;
    private int titleSize;
    private Drawable background;
    private int width;

    /**
     * The context is fixed here and returned as given by getContext, while every other field can
     * be replaced at any time.
     */
    public ActionMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
