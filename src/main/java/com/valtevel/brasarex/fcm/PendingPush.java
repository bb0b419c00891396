/*
 * Holds the fields of one push message, set once through the constructor and read back through
 * getters. Every field is final, so a stored instance keeps the message exactly as it was when
 * built.
 */
package com.valtevel.brasarex.fcm;

/**
 * A push message shown in the notification stack; the stack is kept (as JSON) so the next message
 * can repost it.
 */
public class PendingPush {

    private final String type;
    private final String title;
    private final String text;
    private final String identifier;
    private final String userId;
    private final String clientId;
    private final String sound;
    /**
     * Kept as an int rather than a boolean; this class does not interpret its values.
     */
    private final int isEvent;
    private final String category;
    private final String option;

    /**
     * The ten arguments are taken by position and nine of them are Strings, so passing two in the
     * wrong order compiles but stores them in the wrong fields.
     */
    public PendingPush(String type, String title, String text, String identifier, String userId, String clientId,
                       String sound, int isEvent, String category, String option) {
        this.type = type;
        this.title = title;
        this.text = text;
        this.identifier = identifier;
        this.userId = userId;
        this.clientId = clientId;
        this.sound = sound;
        this.isEvent = isEvent;
        this.category = category;
        this.option = option;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getUserId() {
        return userId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSound() {
        return sound;
    }

    public int getIsEvent() {
        return isEvent;
    }

    public String getCategory() {
        return category;
    }

    public String getOption() {
        return option;
    }
}
