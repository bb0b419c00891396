/*
 * Stand-in for the menu item of the swipe-menu expandable list library (the app names it
 * slidemenu.SlideMenuItem), which no registry serves: only the members the app calls. An item is
 * a title with its look (background, width, title colour and size).
 */
package slidemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SlideMenuItem {
    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    private int titleColor;
    private int titleSize;

    public SlideMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }
}
