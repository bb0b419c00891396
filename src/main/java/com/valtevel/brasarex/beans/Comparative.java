package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * requestStatusId defaults to -1, so a missing key can be told apart from 0. The other ints
 * default to 0.
 */
public class Comparative implements Serializable {
    @c_2("request_status_id")
    private int requestStatusId = -1;

    @c_2("name")
    private String name = "";

    @c_2("image")
    private String image = "";

    @c_2("email")
    private String email = "";

    @c_2("is_admin")
    private int isAdmin = 0;

    @c_2("user_availability")
    private int userAvailability = 0;

    @c_2("enabled")
    private int enabled = 0;

    @c_2("matches")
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

    public int getIsAdmin() {
        return isAdmin;
    }

    /**
     * Never returns null, so callers can iterate the result directly.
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
     * One entry of the matches list. All fields are strings that default to "".
     */
    public static class ComparativeMatch implements Serializable {
        @c_2("status")
        private String status = "";

        @c_2("color")
        private String color = "";

        @c_2("info")
        private String info = "";

        @c_2("date")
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
