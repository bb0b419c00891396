/*
 * Holds one meeting room: its name, description, icon and background, close settings, a join
 * string, a per-user time limit, the users inside and a video call status. Gson fills the fields
 * by JSON name. The constructor gives each field a neutral default, so missing keys leave no
 * nulls. The allowClose and closed flags are read as booleans through CommonUtils.isTypeOne. The
 * other ints are returned raw, and joinData is the only field with a setter.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MeetingRoom implements Serializable {

    public static final String KEY = "MeetingRoom";

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private String icon;

    @SerializedName("background")
    private String background;

    @SerializedName("allow_close")
    private int allowClose;

    @SerializedName("closed")
    private int closed;

    @SerializedName("max_time_closed")
    private int maxTimeClosed;

    /**
     * Maps the JSON key "join_date" despite the field's name; getJoinData and setJoinData both use
     * this field.
     */
    @SerializedName("join_date")
    private String joinData;

    @SerializedName("max_time_user")
    private int maxTimeUser;

    @SerializedName("users")
    private ArrayList<Coworker> users;

    @SerializedName("videocall_status")
    private int videocallStatus;

    public MeetingRoom() {
        this.id = "";
        this.name = "";
        this.description = "";
        this.icon = "";
        this.background = "";
        this.allowClose = 0;
        this.maxTimeClosed = 0;
        this.closed = 0;
        this.joinData = "";
        this.maxTimeUser = 0;
        this.users = new ArrayList<Coworker>();
        this.videocallStatus = 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackground() {
        return background;
    }

    public boolean isAllowClose() {
        return CommonUtils.isTypeOne(allowClose);
    }

    public boolean isClosed() {
        return CommonUtils.isTypeOne(closed);
    }

    /**
     * Returned as the raw number from JSON; this class applies no unit or range to it.
     */
    public int getMaxTimeClosed() {
        return maxTimeClosed;
    }

    public String getJoinData() {
        return joinData;
    }

    public void setJoinData(String joinData) {
        this.joinData = joinData;
    }

    public int getMaxTimeUser() {
        return maxTimeUser;
    }

    public ArrayList<Coworker> getUsers() {
        // A JSON null can still put null here after the constructor has run, so the getter swaps
        // in an empty list and keeps it in the field.
        if (this.users == null) {
            this.users = new ArrayList<Coworker>();
        }
        return users;
    }

    public int getVideocallStatus() {
        return videocallStatus;
    }
}
