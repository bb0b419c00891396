/*
 * Holds one entry with a name, image, email, request status, admin, availability and enabled
 * values, plus an ordered list of ComparativeMatch records carrying status, color, info and date
 * strings. Neither class has setters, so the values come from the Gson keys in the annotations and
 * are only read afterwards.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Comparative implements Serializable {
    /**
     * Defaults to -1 rather than 0, so a missing request_status_id key can be told apart from a
     * sent 0.
     */
    @SerializedName("request_status_id")
    private int requestStatusId = -1;

    @SerializedName("name")
    private String name = "";

    @SerializedName("image")
    private String image = "";

    @SerializedName("email")
    private String email = "";

    @SerializedName("is_admin")
    private int isAdmin = 0;

    @SerializedName("user_availability")
    private int userAvailability = 0;

    @SerializedName("enabled")
    private int enabled = 0;

    @SerializedName("matches")
    private ArrayList<ComparativeMatch> matches = new ArrayList<>();

    public String getEmail() {
        return email;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the raw integer, not a boolean as CompanyArea.isAdmin does.
     */
    public int getIsAdmin() {
        return isAdmin;
    }

    /**
     * A null list is replaced by an empty one kept in the field, so callers can loop without a
     * null check.
     */
    public ArrayList<ComparativeMatch> getMatches() {
        if (matches == null) {
            matches = new ArrayList<>();
        }
        return matches;
    }

    public String getName() {
        return name;
    }

    public int getRequestStatusId() {
        return requestStatusId;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    /**
     * Static, so each match is serialized without a reference to an enclosing Comparative.
     */
    public static class ComparativeMatch implements Serializable {
        @SerializedName("status")
        private String status = "";

        @SerializedName("color")
        private String color = "";

        @SerializedName("info")
        private String info = "";

        @SerializedName("date")
        private String date = "";

        public String getColor() {
            return color;
        }

        public String getDate() {
            return date;
        }

        public String getInfo() {
            return info;
        }

        public String getStatus() {
            return status;
        }
    }
}
