/*
 * Titled list of name/value pairs, each a nested CalendarResumeItem. Both levels are Gson-mapped
 * and default to empty strings and an empty list.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CalendarResume implements Serializable {

    public static final String KEY = "calendar_resume";

    @SerializedName("title")
    private String title;

    @SerializedName("items")
    private ArrayList<CalendarResumeItem> items;

    public static class CalendarResumeItem implements Serializable {

        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private String value;

        public CalendarResumeItem() {
            this.name = "";
            this.value = "";
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public CalendarResume() {
        this.title = "";
        this.items = new ArrayList<>();
    }

    /**
     * A null list, from setItems(null) or a JSON null, is replaced by a new empty list, so callers
     * never get null. The live list is returned, so adding to it changes this object.
     */
    public ArrayList<CalendarResumeItem> getItems() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        return items;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the given reference without copying; null is accepted and later replaced by getItems.
     */
    public void setItems(ArrayList<CalendarResumeItem> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
