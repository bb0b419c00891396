package com.valtevel.brasarex.dto.response;

import fk.c_2;

public class ResponseCalendarLegendItem {
    @c_2("name")
    private String name;
    @c_2("color")
    private String color;

    /**
     * Neither field has a default. A null reads as "", but the field itself stays null.
     */
    public String getColor() {
        return color != null ? color : "";
    }

    public String getName() {
        return name != null? name : "";
    }
}
