/*
 * Holder for one menu entry: title, subtitle, code, kind, link, icon URL, color, a numeric weight,
 * and raw lists of children and options. All are fixed by the constructor and exposed only through
 * getters.
 */
package model.menu;

import java.util.ArrayList;

public class MenuItem2 {

    private final ArrayList children;
    private final ArrayList options;
    private final double weight;
    private final String code;
    private final String title;
    private final String subtitle;
    private final String link;
    private final String iconUrl;
    private final String color;
    private final String kind;

    public MenuItem2(String title, String subtitle, String code, ArrayList children, ArrayList options, String kind, double weight, String link, String iconUrl, String color) {
        this.title = title;
        this.subtitle = subtitle;
        this.code = code;
        // The lists are stored as passed and returned as the same instances, so changes made by
        // the caller or by a getter's user show in this item. Either list may be null, since
        // nothing checks it.
        this.children = children;
        this.options = options;
        this.kind = kind;
        this.weight = weight;
        this.link = link;
        this.iconUrl = iconUrl;
        this.color = color;
    }

    public double getWeight() {
        return weight;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getCode() {
        return code;
    }

    public ArrayList getOptions() {
        return options;
    }

    public ArrayList getChildren() {
        return children;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getColor() {
        return color;
    }

    public String getKind() {
        return kind;
    }
}
