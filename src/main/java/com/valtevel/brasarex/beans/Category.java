/*
 * Holds one category's settings as Gson fills them from the keys in the @SerializedName
 * annotations, and turns the raw ints into booleans for callers. isInteractiveEnabled,
 * isCommentsEnabled and isReactionsEnabled decode interactiveEnabled against the four mode
 * constants. isDistinct compares a subset of fields with another category to tell whether it
 * differs. The no-argument constructor gives every field a default, and getExternalId and
 * getHelpMsg turn a null string into an empty one.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Category with interaction, creation and display settings. The interaction mode is an int
 * matching the constants below, and several other int flags are read through
 * CommonUtils.isTypeOne.
 */
public class Category implements Serializable {

    public static final String KEY = "category";

    /**
     * Values of interactiveEnabled. isInteractiveEnabled treats any non-zero value as interactive,
     * even one outside 0 to 3, but only 1, 2 and 3 switch on comments or reactions.
     */
    public static final int NO_INTERACTION = 0;
    public static final int ALL_INTERACTION = 1;
    public static final int ONLY_REACTION = 2;
    public static final int ONLY_COMMENT = 3;

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "image")
    private String image;

    @SerializedName(value = "interactive_enabled")
    private int interactiveEnabled;

    @SerializedName(value = "help_msg")
    private String helpMsg;

    @SerializedName(value = "type")
    private int type;

    @SerializedName(value = "gallery")
    private int gallery;

    @SerializedName(value = "gallery_type")
    private int galleryType;

    @SerializedName(value = "global")
    private boolean global;

    @SerializedName(value = "isAlone")
    private boolean isAlone;

    @SerializedName(value = "create_enabled")
    private int createEnabled;

    @SerializedName(value = "create_restriction")
    private int createRestriction;

    @SerializedName(value = "category_informative")
    private int categoryInformative;

    @SerializedName(value = "anonymity_type")
    private int anonymityType;

    @SerializedName(value = "url")
    private String url;

    @SerializedName(value = "fullscreen_position")
    private int fullscreenPosition;

    @SerializedName(value = "parent_id")
    private String parentId;

    @SerializedName(value = "provider_icon")
    private String providerIcon;

    @SerializedName(value = "external_id")
    private String externalId;

    @SerializedName(value = "open_in_browser")
    private int openInBrowser;

    @SerializedName(value = "allow_rotation")
    private int allowRotation;

    @SerializedName(value = "mailbox_target")
    private String mailboxTarget;

    @SerializedName(value = "mailbox_procedure")
    private String mailboxProcedure;

    @SerializedName(value = "view_history_chat")
    private int historyChat;

    /**
     * Gson uses a no-argument constructor when one exists, so these values survive for any key
     * missing from the JSON, though an explicit JSON null still overwrites a String field.
     * createRestriction starts at -1 and anonymityType at 2, while every other int starts at 0.
     */
    public Category() {
        id = "";
        name = "";
        image = "";
        interactiveEnabled = 0;
        helpMsg = "";
        type = 0;
        gallery = 0;
        galleryType = 0;
        global = false;
        isAlone = false;
        createEnabled = 0;
        createRestriction = -1;
        categoryInformative = 0;
        anonymityType = 2;
        url = "";
        fullscreenPosition = 0;
        parentId = "";
        providerIcon = "";
        externalId = "";
        openInBrowser = 0;
        allowRotation = 0;
        mailboxTarget = "";
        mailboxProcedure = "";
        historyChat = 0;
    }

    public int getAnonymityType() {
        return anonymityType;
    }

    public int getCategoryInformative() {
        return categoryInformative;
    }

    public int getCreateEnabled() {
        return createEnabled;
    }

    public int getCreateRestriction() {
        return createRestriction;
    }

    /**
     * Writes the empty string back into the field, so later reads return it without the check.
     * getHelpMsg below substitutes the empty string but leaves the field null.
     */
    public String getExternalId() {
        if (externalId == null) {
            externalId = "";
        }

        return externalId;
    }

    public int getFullscreenPosition() {
        return fullscreenPosition;
    }

    public int getGallery() {
        return gallery;
    }

    public int getGalleryType() {
        return galleryType;
    }

    public String getHelpMsg() {
        return helpMsg == null ? "" : helpMsg;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getInteractiveEnabled() {
        return interactiveEnabled;
    }

    public String getMailboxProcedure() {
        return mailboxProcedure;
    }

    public String getMailboxTarget() {
        return mailboxTarget;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getProviderIcon() {
        return providerIcon;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The int-backed boolean getters all defer to CommonUtils.isTypeOne for the conversion. Only
     * the interaction mode is decoded here against the constants.
     */
    public boolean isAllowRotation() {
        return CommonUtils.isTypeOne(allowRotation);
    }

    public boolean isAlone() {
        return isAlone;
    }

    public boolean isCategoryInformative() {
        return CommonUtils.isTypeOne(categoryInformative);
    }

    /**
     * True for ALL_INTERACTION (1) and ONLY_COMMENT (3). For example, ONLY_REACTION (2) gives
     * false here but true in isReactionsEnabled and isInteractiveEnabled.
     */
    public boolean isCommentsEnabled() {
        return interactiveEnabled == ALL_INTERACTION || interactiveEnabled == ONLY_COMMENT;
    }

    public boolean isCreateEnabled() {
        return CommonUtils.isTypeOne(createEnabled);
    }

    /**
     * Returns false only when cat is non-null and id, name, image, interactiveEnabled, type,
     * gallery, global, createEnabled, createRestriction, categoryInformative, anonymityType and
     * url all match. A null cat yields true. helpMsg, galleryType, parentId, externalId and the
     * other fields are not compared, so two categories that differ only there count as not
     * distinct. Strings go through Objects.equals, so two nulls match.
     */
    public boolean isDistinct(Category cat) {
        boolean isDistinct = true;

        if (cat != null) {
            if (!Objects.equals(id, cat.getId())) {
                isDistinct = true;
            } else if (!Objects.equals(name, cat.getName())) {
                isDistinct = true;
            } else if (!Objects.equals(image, cat.getImage())) {
                isDistinct = true;
            } else if (interactiveEnabled != cat.getInteractiveEnabled()) {
                isDistinct = true;
            } else if (type != cat.getType()) {
                isDistinct = true;
            } else if (gallery != cat.getGallery()) {
                isDistinct = true;
            } else if (global != cat.isGlobal()) {
                isDistinct = true;
            } else if (createEnabled != cat.getCreateEnabled()) {
                isDistinct = true;
            } else if (createRestriction != cat.getCreateRestriction()) {
                isDistinct = true;
            } else if (categoryInformative != cat.getCategoryInformative()) {
                isDistinct = true;
            } else if (anonymityType != cat.getAnonymityType()) {
                isDistinct = true;
            } else {
                // Reached only when every earlier field matches, so the url comparison alone
                // decides the result.
                isDistinct = !Objects.equals(url, cat.getUrl());
            }
        }

        return isDistinct;
    }

    public boolean isGlobal() {
        return global;
    }

    public boolean isHistoryChatEnabled() {
        return CommonUtils.isTypeOne(historyChat);
    }

    /**
     * Any value other than NO_INTERACTION counts. For example, 5 gives true here, while
     * isCommentsEnabled and isReactionsEnabled both give false for it.
     */
    public boolean isInteractiveEnabled() {
        return interactiveEnabled != NO_INTERACTION;
    }

    public boolean isOpenInBrowser() {
        return CommonUtils.isTypeOne(openInBrowser);
    }

    public boolean isReactionsEnabled() {
        return interactiveEnabled == ALL_INTERACTION || interactiveEnabled == ONLY_REACTION;
    }

    public void setAlone(boolean alone) {
        isAlone = alone;
    }

    public void setAnonymityType(int anonymityType) {
        this.anonymityType = anonymityType;
    }

    public void setCreateEnabled(int createEnabled) {
        this.createEnabled = createEnabled;
    }

    public void setCreateRestriction(int createRestriction) {
        this.createRestriction = createRestriction;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setGallery(int gallery) {
        this.gallery = gallery;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public void setHelpMsg(String helpMsg) {
        this.helpMsg = helpMsg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInteractiveEnabled(int interactiveEnabled) {
        this.interactiveEnabled = interactiveEnabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
