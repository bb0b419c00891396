package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import serialization.JsonKey;

import java.io.Serializable;
import java.util.ArrayList;

public class Ticket implements Serializable {

    public static final String KEY = "ticket";

    @JsonKey("id_ticket")
    private int idTicket = 0;

    @JsonKey("id_usuario")
    private int idUser = 0;

    @JsonKey("guid")
    private String guid = "";

    @JsonKey("created_at")
    private String createdAt = "";

    @JsonKey("receipt_date")
    private String receiptDate = "";

    @JsonKey("show_qr")
    private boolean showQr = false;

    @JsonKey("id_ticketcategory")
    private int idTicketCategory = 0;

    @JsonKey("ticketcategory_type_id")
    private int ticketCategoryTypeId = 0;

    @JsonKey("id_status")
    private int idStatus = 0;

    @JsonKey("can_interactive")
    private int canInteractive = 0;


    @JsonKey("categoryname")
    private String categoryName = "";

    @JsonKey("statuscolor")
    private String statusColor = "";

    @JsonKey("statusname")
    private String statusName = "";

    @JsonKey("platform")
    private String platform = "";

    @JsonKey("version")
    private String version = "";

    /**
     * Defaults to -1 rather than 0, so a missing level_id stays apart from a real level 0.
     */
    @JsonKey("level_id")
    private int levelId = -1;

    @JsonKey("levelname")
    private String levelname = "";

    @JsonKey("username")
    private String userName = "";

    /**
     * Kept as the raw int from JSON rather than a boolean; hasSecurityPin is what reads it.
     */
    @JsonKey("security_pin")
    private int securityPin = 0;

    @JsonKey("levels")
    private ArrayList<LevelTicket> levels = new ArrayList<LevelTicket>();

    @JsonKey("actions")
    private ArrayList<ActionTicket> actions = new ArrayList<ActionTicket>();

    @JsonKey("assignable_users")
    private ArrayList<AssignableTicket> assignableUsers = new ArrayList<AssignableTicket>();

    @JsonKey("filenames")
    private ArrayList<AssignableTicket> filenames = new ArrayList<AssignableTicket>();

    @JsonKey("messages")
    private ArrayList<MessageTicket> messages = new ArrayList<MessageTicket>();

    @JsonKey("images")
    private ArrayList<ImageTicket> images = new ArrayList<ImageTicket>();

    @JsonKey("images_sizes")
    private ArrayList<ImageSize> imagesSizes = new ArrayList<ImageSize>();

    @JsonKey("documents_info")
    private ArrayList<DocumentTicket> documentsInfo = new ArrayList<DocumentTicket>();

    @JsonKey("documents")
    private ArrayList<DocumentTicket> documents = new ArrayList<DocumentTicket>();

    @JsonKey("labor_request_start_date")
    private String laborRequestStartDate = "";

    @JsonKey("labor_request_finish_date")
    private String laborRequestFinishDate = "";

    @JsonKey("calendar_start_date")
    private String calendarStartDate = "";

    @JsonKey("calendar_end_date")
    private String calendarEndDate = "";

    @JsonKey("calendar_color")
    private String calendarColor = "";

    @JsonKey("hide_block_comments")
    private int hideBlockComments = 0;

    @JsonKey("creator_admin_id")
    private int creatorAdminId = 0;

    /**
     * No default here; getLastMessage covers the null case.
     */
    @JsonKey("last_message")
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

    public void addMessage(MessageTicket messageFirebase) {
        messages.add(messageFirebase);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public ArrayList<LevelTicket> getLevels() {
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

    /**
     * When no last message is set, a fresh empty MessageTicket is returned on each call and not
     * stored, so changes made to it are lost.
     */
    public MessageTicket getLastMessage() {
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

    /**
     * Compares each action's id with the given type. Returns true on the first match and false for
     * an empty list.
     */
    public boolean containsAction(int type) {
        for (ActionTicket action : actions) {
            if (action.getId() == type) {
                return true;
            }
        }

        return false;
    }

    /**
     * The first action whose id equals type wins when ids repeat. Returns null when none matches,
     * so callers must check.
     */
    public ActionTicket getActionByType(int type) {
        for (ActionTicket action : actions) {
            if (action.getId() == type) {
                return action;
            }
        }

        return null;
    }

    /**
     * Any nonzero creator id counts, negative ones included; only 0 means not created by an admin.
     */
    public boolean isCreatedByAdmin() {
        return creatorAdminId != 0;
    }

    /**
     * The int flag is interpreted by CommonUtils.isCodeOne, not compared here.
     */
    public boolean hasSecurityPin() {
        return CommonUtils.isCodeOne(securityPin);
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
        isChecked = !isChecked;
    }
}
