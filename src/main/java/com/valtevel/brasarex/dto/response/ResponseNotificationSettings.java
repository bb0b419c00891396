/*
 * Wraps the notification settings list and looks up a single setting by area id.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.NotificationSetting;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class ResponseNotificationSettings extends BaseDto implements Serializable {

    @SerializedName("settings")
    private ArrayList<NotificationSetting> settings = new ArrayList<>();

    /**
     * A linear scan that stops at the first setting whose area id equals the argument under
     * Objects.equals, so a null argument matches a setting with a null area id. It returns null
     * when nothing matches.
     */
    public NotificationSetting findSettingByAreaId( String areaId) {
        NotificationSetting foundSetting = null;
        for (int i = 0; i < getSettings().size() && foundSetting == null; i++) {
            NotificationSetting temp = (NotificationSetting) getSettings().get(i);
            if (Objects.equals(temp.getAreaId(), areaId)) {
                foundSetting = temp;
            }
        }
        return foundSetting;
    }

    public ArrayList getSettings() {
        if (settings == null)
            settings = new ArrayList<>();

        return settings;
    }

    /**
     * Stores the list as given; if it is null, the next getSettings call replaces it with an empty
     * list.
     */
    public void setSettings(final ArrayList settings) {
        this.settings = settings;
    }
}
