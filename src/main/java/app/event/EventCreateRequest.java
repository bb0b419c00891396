package app.event;

import com.google.gson.annotations.SerializedName;
import com.valtevel.brasarex.beans.LocationEvent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An event as the create and edit screens send it: its texts and dates, type, location, mentions,
 * media and flags, and the group (area) it belongs to. It travels between the event screens as the
 * "new_event" extra and to the server inside the create-event request.
 */
public class EventCreateRequest implements Serializable {
    @SerializedName("title")
    private final String title;
    @SerializedName("start_date")
    private final String startDate;
    @SerializedName("end_date")
    private final String endDate;
    @SerializedName("event_type_id")
    private final String eventTypeId;
    @SerializedName("location")
    private final LocationEvent location;
    @SerializedName("description")
    private final String description;
    @SerializedName("mentions")
    private final ArrayList mentions;
    @SerializedName("images")
    private final ArrayList images;
    @SerializedName("video")
    private final String video;
    @SerializedName("with_guests")
    private final boolean withGuests;
    @SerializedName("can_join")
    private final boolean canJoin;
    @SerializedName("draft")
    private boolean draft;
    @SerializedName("area_id")
    private final String areaId;

    public EventCreateRequest(String title, String startDate, String endDate, String eventTypeId,
                              LocationEvent location, String description, ArrayList mentions,
                              ArrayList images, String video, boolean withGuests, boolean canJoin,
                              boolean draft, String areaId) {
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.eventTypeId = eventTypeId;
        this.location = location;
        this.description = description;
        this.mentions = mentions;
        this.images = images;
        this.video = video;
        this.withGuests = withGuests;
        this.canJoin = canJoin;
        this.draft = draft;
        this.areaId = areaId;
    }

    /** An event with guests can't be created before its coworkers are invited. */
    public boolean requiresCoworkers() {
        return withGuests;
    }

    public String getAreaId() {
        return areaId;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }
}
