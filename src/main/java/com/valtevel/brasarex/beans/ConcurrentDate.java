/*
 * Holds one event date range: the start and finish strings and the id, all from JSON keys. It also
 * holds dateFormatted, which has no annotation and is the only field with a setter, so a display
 * string can be stored after parsing.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConcurrentDate implements Serializable {
    @SerializedName("id_event_date")
    private int id = 0;

    @SerializedName("event_date_start")
    private String eventDateStart = "";

    @SerializedName("event_date_finish")
    private String eventDateFinish = "";

    private String dateFormatted = "";

    public String getDateFormatted() {
        return dateFormatted;
    }

    public String getEventDateFinish() {
        return eventDateFinish;
    }

    public String getEventDateStart() {
        return eventDateStart;
    }

    public int getId() {
        return id;
    }

    public void setDateFormatted(String dateFormatted) {
        this.dateFormatted = dateFormatted;
    }
}
