/*
 * Holds one user profile field as Gson maps it from the JSON keys named in each @SerializedName,
 * and exposes it through getters. The is* methods turn int flag fields into booleans, and
 * getValueInfo reformats the raw value according to type. getValues and isHiddenEditable fill in
 * missing state lazily on first read. Equality uses id, type, title, icon and key, while the hash
 * uses only icon and key.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Profile field with a title, a raw value and per-user display flags; the int flags are read
 * through CommonUtils.isTypeOne.
 */
public class UserInfo implements Serializable {
    /**
     * Static, so Gson leaves it out when serializing; it is a plain string constant for callers.
     */
    public final static String KEY = "user_info";

    @SerializedName("user_info_id")
    private int userInfoId = 0;
    @SerializedName("type")
    private int type = 0;
    @SerializedName("title")
    private String title = "";
    @SerializedName("value")
    private String value = "";
    @SerializedName("hidden")
    private int hidden = 0;
    @SerializedName("icon")
    private String icon = "";
    @SerializedName("key")
    private String key = "";
    @SerializedName("visible_to_user")
    private int visibleToUser = 0;
    @SerializedName("editable_by_user")
    private int editableByUser = 0;
    @SerializedName("order")
    private int order = 0;
    @SerializedName("parent")
    private UserInfoParent parent = new UserInfoParent();
    /**
     * -1 marks a value that was never supplied; isHiddenEditable replaces it with editableByUser
     * on first read, so any other value in hidden_editable takes precedence over that fallback.
     */
    @SerializedName("hidden_editable")
    private int hiddenEditable = -1;
    @SerializedName("max_count")
    private int maxCount = 0;
    @SerializedName("document_url")
    private String document_url = "";
    @SerializedName("document_id")
    private String document_id = "";
    @SerializedName("url")
    private String url= "";

    /**
     * Id del tipo de informacion de Usuario
     */
    @SerializedName("id_type_user_info")
    private int idTypeUserInfo = 0;

    @SerializedName("verified")
    private int verified = 0;

    /**
     * Os permite determinar si se puede verificar o no el campo.
     * */
    @SerializedName("verifiable")
    private int verifiable = 0;

    /**
     * Gson sets this to null when the JSON holds an explicit null, which is why getValues
     * re-creates the list.
     */
    @SerializedName("values")
    private ArrayList<DefaultContent> values = new ArrayList<>();

    @SerializedName("highlight_type")
    private int highlightType = 0;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    /**
     * Valor formateado como fecha para los tipos 10, 11 y 15; en otro caso el valor tal cual
     */
    public String getValueInfo() {

        // Starts from the raw value, so any type other than 10, 11 or 15 comes back unchanged;
        // types 10 and 15 share formatDayMonth mode 1, and type 11 uses mode 2.
        String info = value;

        if (getType() == 10) {
            info = DateUtils.formatDayMonth(info, 1);
        } else if (getType() == 11) {
            info = DateUtils.formatDayMonth(info, 2);
        } else if (getType() == 15) {
            info = DateUtils.formatDayMonth(info, 1);
        }

        return info;
    }

    public UserInfoParent getParent() {
        return parent;
    }

    public int getOrder() {
        return order;
    }

    public String getIcon() {

        return icon;
    }

    public String getKey() {
        return this.key;
    }

    public int getUserInfoId() {
        return this.userInfoId;
    }

    public boolean isHidden() {
        return CommonUtils.isTypeOne(hidden);
    }
    public boolean isHiddenEditable() {
        // Copies editableByUser into hiddenEditable once and mutates the object, so later calls
        // keep that copied value. Example: with hidden_editable absent and editable_by_user 1,
        // hiddenEditable becomes 1 from then on.
        if (hiddenEditable==-1)hiddenEditable=editableByUser;
        return CommonUtils.isTypeOne(hiddenEditable);
    }

    public boolean isVisibleToUser() {
        return CommonUtils.isTypeOne(visibleToUser);
    }

    public boolean isEditableByUser() {
        return CommonUtils.isTypeOne(editableByUser);
    }

    public ArrayList<DefaultContent> getValues() {
        // Replacing null with an empty list lets callers iterate without a null check; the stored
        // list is returned, so additions stay in this object.
        if (this.values == null) {
            this.values = new ArrayList<>();
        }

        return this.values;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public boolean isVerified(){
        return CommonUtils.isTypeOne(verified);
    }

    public void setVerified(boolean isVerified){
        // Stores the flag in the same int form, 1 or 0, that isVerified reads back.
        if(isVerified) verified = 1;
        else verified = 0;
    }

    public String getDocument_url() {
        return document_url;
    }

    public String getDocument_id() {
        return document_id;
    }

    public String getUrl() {
        return url;
    }

    public int getIdTypeUserInfo() {
        return idTypeUserInfo;
    }

    public boolean isVerifiable() {
        return CommonUtils.isTypeOne(verifiable);
    }

    public int getHighlightType() { return highlightType; }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        UserInfo userInfo = (UserInfo) o;
        // Only userInfoId, type, title, icon and key take part; value, the flags and the other
        // fields never affect equality.
        if (userInfoId != userInfo.userInfoId)
            return false;
        if (type != userInfo.type)
            return false;
        if (title != null ? !title.equals(userInfo.title) : userInfo.title != null)
            return false;
        if (!icon.equals(userInfo.icon))
            return false;
        return key.equals(userInfo.key);
    }

    @Override
    public int hashCode() {
        // Both icon and key are compared in equals, so equal objects always hash alike; objects
        // that differ only in id, type or title collide.
        int result = icon.hashCode();
        result = 31 * result + key.hashCode();
        return result;
    }
}
