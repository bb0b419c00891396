/*
 * Models one chat message as a bean that Gson fills from JSON through the @SerializedName keys,
 * and that implements Serializable; replyMsg nests another MsgChat for the quoted message.
 * Identity rests on guid alone, because equals and hashCode ignore every other field. Flags arrive
 * as ints and the getters turn them into booleans, some by comparing with 1 and some through
 * CommonUtils.isTypeOne. setForwarded and setIsFavourite write those flags back as 1 or 0. The
 * list getters replace a null list with an empty one, and getVideo folds videoUrl and the first
 * video size into a MediaItem.
 */
package com.valtevel.brasarex.beans;

import android.net.Uri;
import android.text.TextUtils;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import media.MediaItem;

public class MsgChat implements Serializable {

    public static final String KEY = "MsgChat";

    /**
     * Values for readStatus. isRead compares against the literal 1 rather than READ, so the two
     * must stay equal.
     */
    public static final int READ = 1;
    public static final int NO_READ = 0;

    /**
     * Defaults to true, so a message built with the no-arg constructor, or deserialized without a
     * "sended" key, counts as sent until setSended(false) is called.
     */
    @SerializedName("sended")
    private boolean sended = true;

    @SerializedName("guid")
    private String guid = "";

    @SerializedName("area_id")
    private String areaId = "";

    @SerializedName("user")
    private UserChat user;

    @SerializedName("message")
    private String message = "";

    @SerializedName("reply_to")
    private MsgChat replyMsg;

    @SerializedName("images")
    private ArrayList<String> images = new ArrayList<>();

    @SerializedName("images_sizes")
    private ArrayList<ImageSize> imagesSizes = new ArrayList<>();

    @SerializedName("type")
    private int type = 0;

    @SerializedName("deleted")
    private int deleted = 0;

    @SerializedName("writing_status")
    private int writingStatus = 0;

    @SerializedName("date")
    private String date = "";

    /**
     * Unlike most keys here, this one and "isHeader" are camelCase, so the JSON must use exactly
     * these spellings for Gson to fill them.
     */
    @SerializedName("hasError")
    private boolean hasError = false;

    @SerializedName("isHeader")
    private boolean isHeader = false;

    @SerializedName("audio_url")
    private String audioUrl = "";

    @SerializedName("video_url")
    private String videoUrl = "";

    @SerializedName("videos_sizes")
    private ArrayList<ImageSize> videosSizes = new ArrayList<>();

    @SerializedName("audio_duration")
    private String audioDuration = "";

    /**
     * Both location and contact default to null rather than an empty object, so callers must
     * null-check getLocationEvent and getContact.
     */
    @SerializedName("location")
    private LocationEvent locationEvent = null;

    @SerializedName("contact")
    private Contact contact = null;

    @SerializedName("file_name")
    private String fileName = "";

    @SerializedName("file_url")
    private String fileUrl = "";

    @SerializedName("file_icon_url")
    private String fileIconUrl = "";

    @SerializedName("deleted_date")
    private String deletedDate = "";

    @SerializedName("deleted_user")
    private String deletedUser = "";

    @SerializedName("announcement")
    private Announcement announcement;

    @SerializedName("mentions")
    private ArrayList<Mention> mentions = new ArrayList<>();

    @SerializedName("pending_remove")
    private boolean pendingRemove = false;

    /**
     * isRead treats only 1 as read, so any other value, including unexpected ones such as 2, reads
     * as unread.
     */
    @SerializedName("read_status")
    private int readStatus = 0;

    @SerializedName("blocked")
    private int blocked = 0;

    @SerializedName("forwarded")
    private int forwarded = 0;

    @SerializedName("meeting_room_name")
    private String meetingRoomName = "";

    @SerializedName("meeting_room_id")
    private String meetingRoomId = "";

    @SerializedName("favourite")
    private int favourite = 0;

    private boolean isLiveMsg = false;

    /**
     * Sets only the text-message fields. The lists, the media URLs and every flag except hasError
     * keep their field defaults, and hasError is forced back to false.
     */
    public MsgChat(String guid, String areaId, UserChat user, String message, int type, String date,
                   boolean sended, int writingStatus) {
        this.guid = guid;
        this.areaId = areaId;
        this.user = user;
        this.message = message;
        this.type = type;
        this.date = date;
        this.sended = sended;
        this.hasError = false;
        this.writingStatus = writingStatus;
    }

    /**
     * The lists passed in are stored by reference, so later changes to them show through this
     * message. A null list argument is tolerated because the list getters swap null for an empty
     * list.
     */
    public MsgChat(String guid, String areaId, UserChat user, String message, ArrayList<ImageSize> imagesSizes,
                   ArrayList<String> images, ImageSize videosSizes, String audioUrl, int audioDuration, LocationEvent locationEvent, Contact contact,
                   String fileName, String fileUrl, int type, String date, boolean sended, int deleted, ArrayList<Mention> mentions){
        this.guid = guid;
        this.areaId = areaId;
        this.user = user;
        this.message = message;
        this.imagesSizes = imagesSizes;
        this.images = images;
        // The single ImageSize is wrapped into a one-element list and its URL becomes videoUrl.
        // When it is null, videoUrl stays "" and videosSizes keeps its empty default, so getVideo
        // returns an empty MediaItem.
        if (videosSizes != null){
            this.videoUrl = videosSizes.getUrl();
            this.videosSizes = new ArrayList<>();
            this.videosSizes.add(videosSizes);
        }
        this.audioUrl = audioUrl;
        // The duration is stored as decimal text, so 42 becomes "42".
        this.audioDuration = String.valueOf(audioDuration);
        this.locationEvent = locationEvent;
        this.contact = contact;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.type = type;
        this.date = date;
        this.sended = sended;
        this.hasError = false;
        this.deleted = deleted;
        this.mentions = mentions;
    }

    public MsgChat(){}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MsgChat msgChat = (MsgChat) o;

        // A null guid makes this false even when the other message's guid is also null, so
        // messages without a guid are equal only to themselves.
        return guid != null && guid.equals(msgChat.guid);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals. Changing guid while the message sits in a HashSet
        // or HashMap key therefore strands it in the wrong bucket.
        return guid.hashCode();
    }

    public boolean hasError(){
        return hasError;
    }

    /**
     * Marks a failed message. It is cleared only through setHasError(false), and hasError() and
     * isHasError() both read the same flag.
     */
    public void error(){
        this.hasError = true;
    }

    /**Getters*/

    public String getGuid() {
        return guid;
    }
    public String getAreaId() {
        return areaId;
    }
    public UserChat getUser() {
        return user;
    }
    public String getMessage() {
        return message;
    }
    public int getType() {
        return type;
    }
    public String getDate() {
        return date;
    }
    public int getWritingStatus() {
        return writingStatus;
    }
    public boolean isHeader() {
        return isHeader;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public LocationEvent getLocationEvent() {
        return locationEvent;
    }

    public Contact getContact() {
        return contact;
    }

    public boolean isSended() {
        return sended;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileIconUrl() {
        return fileIconUrl;
    }

    public boolean isDeleted() {
        // Only 1 means deleted, and any other stored value reads as not deleted.
        return deleted == 1;
    }

    public String getDeletedUser() {
        return deletedUser;
    }

    public String getDeletedDate() {
        return deletedDate;
    }

    public ArrayList<String> getImages() {
        // The fallback list is stored back in the field, so the returned list is the live one and
        // adding to it changes this message.
        if (images == null)
            images = new ArrayList<>();
        return images;
    }

    public ArrayList<ImageSize> getImagesSizes() {
        if (imagesSizes == null)
            imagesSizes = new ArrayList<>();
        return imagesSizes;
    }

    public Announcement getAnnouncement() {
        return announcement;
    }

    public ArrayList<Mention> getMentions() {
        if (mentions == null)
            mentions = new ArrayList<>();
        return mentions;
    }

    public boolean getPendingRemove() {
        return pendingRemove;
    }
    public boolean isHasError() {
        return hasError;
    }
    public boolean isRead() {
        return readStatus == 1;
    }

    public MsgChat getReplyMsg() { return replyMsg; }

    public boolean isBlocked() {
        // Unlike isDeleted and isRead, blocked, forwarded and favourite are tested through
        // CommonUtils.isTypeOne rather than a direct comparison with 1.
        return CommonUtils.isTypeOne(blocked);
    }

    public boolean isForwarded() {
        return CommonUtils.isTypeOne(forwarded);
    }

    public String getMeetingRoomName() { return meetingRoomName; }

    public String getMeetingRoomId() { return meetingRoomId; }

    public boolean isFavourite() { return  CommonUtils.isTypeOne(favourite); }

    /**Setters*/
    public void setGuid(String guid) {
        this.guid = guid;
    }
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
    public void setUser(UserChat user) {
        this.user = user;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }
    public void setWritingStatus(int writingStatus) {
        this.writingStatus = writingStatus;
    }
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setLocationEvent(LocationEvent locationEvent) {
        this.locationEvent = locationEvent;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setSended(boolean sended) {
        this.sended = sended;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileIconUrl(String fileIconUrl) {
        this.fileIconUrl = fileIconUrl;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDeletedUser(String deletedUser) {
        this.deletedUser = deletedUser;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setImagesSizes(ArrayList<ImageSize> imagesSizes) {
        this.imagesSizes = imagesSizes;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setPendingRemove(boolean pendingRemove) {
        this.pendingRemove = pendingRemove;
    }

    public String getNameFile() {
        return Uri.parse(getAudioUrl()).getLastPathSegment();
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setReplyMsg(MsgChat replyMsg) { this.replyMsg = replyMsg; }

    public void setForwarded(boolean forwarded) {
        // Stores the boolean as 1 or 0 so isForwarded, which reads the int, sees the same value
        // back. setIsFavourite below does the same for favourite.
        if (forwarded) {
            this.forwarded = 1;
        } else {
            this.forwarded = 0;
        }
    }

    public void setMeetingRoomName(String meetingRoomName) { this.meetingRoomName = meetingRoomName; }

    public void setMeetingRoomId(String meetingRoomId) { this.meetingRoomId = meetingRoomId; }

    public void setIsFavourite(boolean isFavourite) {
        if (isFavourite) {
            this.favourite = 1;
        } else {
            this.favourite = 0;
        }
    }

    public boolean isLiveMsg() { return isLiveMsg; }

    public void setLiveMsg(boolean liveMsg) { isLiveMsg = liveMsg; }

    public String getVideoUrl() {
        return videoUrl;
    }

    public ArrayList<ImageSize> getVideosSizes() {
        if (videosSizes == null)
            videosSizes = new ArrayList<>();
        return videosSizes;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public MediaItem getVideo() {

        String url = "";
        int width = 0;
        int height = 0;
        // Traced cases: an empty videoUrl gives MediaItem("", 0, 0). A URL with no sizes gives
        // (url, 0, 0). A URL with sizes takes the width and height of the first entry only.
        if (!TextUtils.isEmpty(videoUrl)) {
            url = videoUrl;
            // Calling getVideosSizes first replaces a null list, which makes the direct
            // videosSizes.get(0) below reachable only on a non-null, non-empty list.
            if (!getVideosSizes().isEmpty()) {
                width = videosSizes.get(0).getWidth();
                height = videosSizes.get(0).getHeight();
            }
        }
        return new MediaItem(url, width, height);
    }
}
