/*
 * Holds translation entries as two BaseData lists, the default ones from default_text and the
 * custom ones from custom_text, plus the last_update string. Both list getters swap a null field
 * for a stored empty list, so callers never get null from them.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseTranslation extends BaseDto {
    @SerializedName("default_text")
    ArrayList<BaseData> defaultText = new ArrayList<>();
    @SerializedName("custom_text")
    ArrayList<BaseData> customText = new ArrayList<>();
    @SerializedName("last_update")
    String lastUpdate = "";

    public ResponseTranslation(){

    }

    public ArrayList getCustomText() {
        if(customText == null)
            customText = new ArrayList<>();
        return customText;
    }

    public ArrayList getDefaultText() {
        if(defaultText == null)
            defaultText = new ArrayList<>();

        return defaultText;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }
}
