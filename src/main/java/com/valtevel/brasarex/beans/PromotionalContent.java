package com.valtevel.brasarex.beans;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Promotional content shown on the wall.
 */
public class PromotionalContent implements Serializable {
    @SerializedName("group_id")
    private String groupId = "";
    @SerializedName("group_name")
    private String groupName = "";
    @SerializedName("group_image")
    private String groupImage = "";
    @SerializedName("help_text")
    private String helpText = "";
    @SerializedName("type")
    private int type = -1;
    @SerializedName("index")
    private int index;
    @SerializedName("content")
    private Object content;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getHelpText() {
        return helpText;
    }

    /** The cell type that draws the content; the wall shows only the types it has a cell for. */
    public int getType() {
        return type;
    }

    /** Where in the wall's list the content goes. */
    public int getIndex() {
        return index;
    }

    public Object getContent() {
        return content;
    }

    /**
     * Reads a promotional content object; the server sends an empty array or string where there
     * is none, and that reads as no content. The content is what the cell of its type draws: a
     * days counter for type 6, a story for the others.
     */
    public static class ContentDeserializer implements JsonDeserializer<PromotionalContent> {

        private final Gson gson = new Gson();

        @Override
        public PromotionalContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json == null || !json.isJsonObject()) {
                return null;
            }
            PromotionalContent promo = gson.fromJson(json, PromotionalContent.class);
            promo.content = gson.fromJson(json.getAsJsonObject().get("content"), promo.type == 6 ? DaysCounter.class : Story.class);
            return promo;
        }
    }
}
