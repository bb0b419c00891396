/*
 * One calendar legend entry, a name and a color string. Each getter returns an empty string when
 * Gson left the field null.
 */
package com.valtevel.brasarex.dto.response;

import com.google.gson.annotations.SerializedName;

public class ResponseCalendarLegendItem {
    @SerializedName("name")
    private String name;
    @SerializedName("color")
    private String color;

    public String getColor() {
        return color != null ? color : "";
    }

    public String getName() {
        return name != null? name : "";
    }
}
