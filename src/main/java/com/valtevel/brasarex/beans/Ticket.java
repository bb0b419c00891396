/*
 * Holds one ticket record as deserialized from JSON by Gson: each @SerializedName binds a field to
 * its JSON key, and the field initializers supply defaults for keys the payload omits. List
 * getters replace a null list with a new empty one and store it. Callers therefore always get a
 * list they can iterate and add to, and later calls return that same instance. Beyond plain
 * accessors, it offers lookups over the actions list, flags derived from raw int fields, and a
 * checked flag that setChecked and toggleChecked change.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Ticket implements Serializable {

    public static final String KEY = "ticket";

    @SerializedName("id_ticket")
    private int idTicket = 0;

    @SerializedName("id_usuario")
    private int idUser = 0;

    @SerializedName("guid")
    private String guid = "";

    @SerializedName("created_at")
    private String createdAt = "";

    @SerializedName("receipt_date")
    private String receiptDate = "";

    @SerializedName("show_qr")
    private boolean showQr = false;

    @SerializedName("id_ticketcategory")
    private int idTicketCategory = 0;

    @SerializedName("ticketcategory_type_id")
    private int ticketCategoryTypeId = 0;

    @SerializedName("id_status")
    private int idStatus = 0;

    /**
     * Kept as a raw int and returned unchanged by getCanInteractive; nothing here reads it as a
     * boolean.
     */
    @SerializedName("can_interactive")
    private int canInteractive = 0;


    @SerializedName("categoryname")
    private String categoryName = "";

    @SerializedName("statuscolor")
    private String statusColor = "";

    @SerializedName("statusname")
    private String statusName = "";

    @SerializedName("platform")
    private String platform = "";

    @SerializedName("version")
    private String version = "";

    /**
     * Defaults to -1 rather than 0, so a payload without level_id leaves a value distinct from an
     * explicit 0.
     */
    @SerializedName("level_id")
    private int levelId = -1;

    @SerializedName("levelname")
    private String levelname = "";

    @SerializedName("username")
    private String userName = "";

    /**
     * Raw int kept as delivered; hasSecurityPin interprets it and setSecurityPin overwrites it.
     */
    @SerializedName("security_pin")
    private int securityPin = 0;

    @SerializedName("levels")
    private ArrayList<LevelTicket> levels = new ArrayList<LevelTicket>();

    @SerializedName("actions")
    private ArrayList<ActionTicket> actions = new ArrayList<ActionTicket>();

    @SerializedName("assignable_users")
    private ArrayList<AssignableTicket> assignableUsers = new ArrayList<AssignableTicket>();

    /**
     * Filenames arrive as AssignableTicket elements, the same element type used for
     * assignable_users.
     */
    @SerializedName("filenames")
    private ArrayList<AssignableTicket> filenames = new ArrayList<AssignableTicket>();

    @SerializedName("messages")
    private ArrayList<MessageTicket> messages = new ArrayList<MessageTicket>();

    @SerializedName("images")
    private ArrayList<ImageTicket> images = new ArrayList<ImageTicket>();

    @SerializedName("images_sizes")
    private ArrayList<ImageSize> imagesSizes = new ArrayList<ImageSize>();

    /**
     * documents_info and documents map to two separate lists of the same DocumentTicket type, each
     * with its own null-guarded getter.
     */
    @SerializedName("documents_info")
    private ArrayList<DocumentTicket> documentsInfo = new ArrayList<DocumentTicket>();

    @SerializedName("documents")
    private ArrayList<DocumentTicket> documents = new ArrayList<DocumentTicket>();

    @SerializedName("labor_request_start_date")
    private String laborRequestStartDate = "";

    @SerializedName("labor_request_finish_date")
    private String laborRequestFinishDate = "";

    @SerializedName("calendar_start_date")
    private String calendarStartDate = "";

    @SerializedName("calendar_end_date")
    private String calendarEndDate = "";

    @SerializedName("calendar_color")
    private String calendarColor = "";

    @SerializedName("hide_block_comments")
    private int hideBlockComments = 0;

    @SerializedName("creator_admin_id")
    private int creatorAdminId = 0;

    /**
     * No initializer, so this stays null when the payload lacks last_message; getLastMessage keeps
     * that null from reaching callers.
     */
    @SerializedName("last_message")
    private MessageTicket lastMessage;

    private boolean isChecked = false;

    public String getGuid() {
        return guid;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLastMessage(MessageTicket lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Appends straight to the field rather than through getMessages, so it needs messages to be
     * non-null; a null list left by deserialization would throw here unless getMessages ran first.
     */
    public void addMessage(MessageTicket messageFirebase) {
        messages.add(messageFirebase);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public ArrayList<LevelTicket> getLevels() {
        // Gson assigns null to a field when the JSON value is null, overriding the initializer, so
        // each list getter repairs that on first access.
        if (levels == null) {
            levels = new ArrayList<LevelTicket>();
        }

        return levels;
    }

    public int getCanInteractive() {
        return canInteractive;
    }

    public ArrayList<MessageTicket> getMessages() {
        if (messages == null) {
            messages = new ArrayList<MessageTicket>();
        }

        return messages;
    }

    public MessageTicket getLastMessage() {
        // While the field is null, each call returns a new empty MessageTicket; changes made to
        // that object are not kept, and setLastMessage is the way to store one.
        return lastMessage == null ? new MessageTicket() : lastMessage;
    }

    public ArrayList<ImageSize> getImagesSizes() {
        if (imagesSizes == null) {
            imagesSizes = new ArrayList<ImageSize>();
        }

        return imagesSizes;
    }

    public ArrayList<ImageTicket> getImages() {
        if (images == null) {
            images = new ArrayList<ImageTicket>();
        }

        return images;
    }

    public ArrayList<ActionTicket> getActions() {
        if (actions == null) {
            actions = new ArrayList<ActionTicket>();
        }

        return actions;
    }

    public ArrayList<DocumentTicket> getDocumentsInfo() {
        if (documentsInfo == null) {
            documentsInfo = new ArrayList<DocumentTicket>();
        }

        return documentsInfo;
    }

    public ArrayList<DocumentTicket> getDocuments() {
        if (documents == null) {
            documents = new ArrayList<DocumentTicket>();
        }

        return documents;
    }

    public ArrayList<AssignableTicket> getAssignableUsers() {
        if (assignableUsers == null) {
            assignableUsers = new ArrayList<AssignableTicket>();
        }

        return assignableUsers;
    }

    public ArrayList<AssignableTicket> getFilenames() {
        if (filenames == null) {
            filenames = new ArrayList<AssignableTicket>();
        }

        return filenames;
    }

    public boolean containsAction(int type) {
        // Linear scan over getActions, so a null actions list counts as empty and the answer is
        // false. Example: actions with ids 3 and 5 give true for 5 and false for 4.
        for (ActionTicket action : getActions()) {
            if (action.getId() == type) {
                return true;
            }
        }

        return false;
    }

    public ActionTicket getActionByType(int type) {
        // Same scan as containsAction, but returns the first action whose id equals type, or null
        // when none matches, so callers must check for null.
        for (ActionTicket action : getActions()) {
            if (action.getId() == type) {
                return action;
            }
        }

        return null;
    }

    public boolean isCreatedByAdmin() {
        // Any non-zero value, negative included, counts as created by an admin; 0, which is also
        // the default when the key is absent, does not.
        return creatorAdminId != 0;
    }

    /**
     * The int flag is interpreted by CommonUtils.isTypeOne, not compared here.
     */
    public boolean hasSecurityPin() {
        return CommonUtils.isTypeOne(securityPin);
    }

    public void setSecurityPin(int securityPin) {
        this.securityPin = securityPin;
    }

    public int getIdTicketCategory() {
        return idTicketCategory;
    }

    public boolean showQr() {
        return showQr;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public int getTicketCategoryTypeId() {
        return ticketCategoryTypeId;
    }

    public int getHideBlockComments() {
        return hideBlockComments;
    }

    public String getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getUserName() {
        return userName;
    }

    public int getIdUser() {
        return idUser;
    }

    public int getIdTicket() {
        return idTicket;
    }

    public String getLaborRequestStartDate() {
        return laborRequestStartDate;
    }

    public String getLaborRequestFinishDate() {
        return laborRequestFinishDate;
    }

    public String getCalendarStartDate() {
        return calendarStartDate;
    }

    public String getCalendarEndDate() {
        return calendarEndDate;
    }

    public String getCalendarColor() {
        return calendarColor;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void toggleChecked() {
        // Flips the flag in place, so two calls restore the original value.
        isChecked = !isChecked;
    }
}
