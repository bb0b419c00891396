/*
 * Carries three counts read from the JSON keys published, reviewed and sent; each count is 0 when
 * its key is absent, and the class is not Serializable.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

public class Summary {

    @SerializedName("published")
    private int published;
    @SerializedName("reviewed")
    private int reviewed;
    @SerializedName("sent")
    private int sent;

    public int getPublished() {
        return published;
    }

    public int getReviewed() {
        return reviewed;
    }

    public int getSent() {
        return sent;
    }
}
