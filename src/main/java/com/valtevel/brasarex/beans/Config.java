/*
 * Holds configuration read from JSON: the decoration, menu type, feature flags, an operating mode
 * and quarantine state with their messages, the password level, a list of TabMain tabs and a
 * counter. Two checks also depend on the tabs: isAlertsEnabled and isProfileActiveTabInMenu need
 * both their flag and isActiveTabInMenu for tab type 3 or 2. The two create-group flags default to
 * -1 to mark an absent key and fall back to other fields when read. changesDecoration compares the
 * stored decoration with another through Decoration.isDistinct.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Integer flags are read as booleans through CommonUtils.isTypeOne. MODE_READ and MODE_MAINTENANCE
 * are named values for mode.
 */
public class Config implements Serializable {
    public static final int MODE_READ = 1;
    public static final int MODE_MAINTENANCE = 2;
    /**
     * Datos de la decoración a aplicar
     */
    @SerializedName("decoration")
    private Decoration decoration;
    /**
     * Tipo de menú a utilizar
     */
    @SerializedName("menu_type")
    private int menuType = 0;
    /**
     * Si se debe utilizar alertas
     */
    @SerializedName("alerts_enabled")
    private int alertsEnabled = 0;
    /**
     * Si se debe utilizar perfil
     */
    @SerializedName("profile_enabled")
    private int profileEnabled = 0;

    @SerializedName("interactive_enabled")
    private int interactiveEnabled = 0;

    @SerializedName("skills_enabled")
    private int skillsEnabled = 0;

    @SerializedName("chat_enabled")
    private int chatEnabled = 0;

    @SerializedName("assign_skills_enabled")
    private int assignSkillsEnabled = 0;

    @SerializedName("personal_group_enabled")
    private int personalGroupEnabled = 0;
    @SerializedName("personal_wall_enabled")
    private int personalWallEnabled = 0;

    /**
     * -1 means the key was not sent; isCreatePersonalGroupEnabled then uses personalGroupEnabled
     * instead.
     */
    @SerializedName("create_personal_group_enabled")
    private int createPersonalGroupEnabled = -1;

    /**
     * Stays -1 until isCreatePrivatePersonalGroupEnabled first reads it and overwrites it with
     * createPersonalGroupEnabled.
     */
    @SerializedName("create_private_personal_group_enabled")
    private int createPrivatePersonalGroupEnabled = -1;

    @SerializedName("working_hours_enabled")
    private int workingHoursEnabled = 0;
    @SerializedName("convertibles_enabled")
    private int convertiblesEnabled = 0;

    /**
     * Defaults to 0, which matches neither MODE_READ nor MODE_MAINTENANCE.
     */
    @SerializedName("mode")
    private int mode = 0;
    @SerializedName("mode_msg")
    private String modeMsg = "";

    @SerializedName("quarantined")
    private int quarantined = 0;
    @SerializedName("quarantine_msg")
    private String quarantineMsg = "";

    /**
     * Nivel de la password
     */
    @SerializedName("password_level")
    private int passwordLevel = 0;

    /**
     * Read by the tab checks below through getListTabs, which turns a null list into an empty one.
     */
    @SerializedName("tabs")
    private ArrayList<TabMain> listTabs = new ArrayList<>();

    @SerializedName("visualizations_counter")
    private int visualizationsCounter = 0;

    /**
     * Returns false when both the stored decoration and d are null, and true when only d is
     * non-null. Otherwise it returns whatever decoration.isDistinct(d) gives, including when d is
     * null.
     */
    public boolean changesDecoration(Decoration d) {
        boolean result = false;
        if (decoration != null) {
            result = decoration.isDistinct(d);
        } else {
            if (d != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Can return null: decoration has no initializer, so it stays null when the key is absent.
     */
    public Decoration getDecoration() {
        return decoration;
    }

    public ArrayList<TabMain> getListTabs() {
        if (listTabs == null) {
            listTabs = new ArrayList<>();
        }
        return listTabs;
    }

    public int getMenuType() {
        return menuType;
    }

    public int getMode() {
        return mode;
    }

    public String getModeMsg() {
        return modeMsg;
    }

    public int getPasswordLevel() {
        return passwordLevel;
    }

    public String getQuarantineMsg() {
        return quarantineMsg;
    }

    public int getQuarantined() {
        return quarantined;
    }

    public int getVisualizationsCounter() {
        return visualizationsCounter;
    }

    /**
     * True if at least one tab has type tabId; an empty or null tab list gives false.
     */
    public boolean isActiveTab(int tabId) {
        boolean isAvailable = false;
        for (TabMain t : getListTabs()) {
            if (t.getType() == tabId) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Starts from true, so a tab type missing from the list counts as visible. Only a listed tab
     * of that type whose hasMenuVisibility is false makes it false. Example: with no tabs at all,
     * isActiveTabInMenu(3) is true, so isAlertsEnabled then depends only on alertsEnabled.
     */
    public boolean isActiveTabInMenu(int tabId) {
        boolean isAvailable = true;
        for (TabMain t : getListTabs()) {
            if (t.getType() == tabId) {
                if (!t.hasMenuVisibility()) {
                    isAvailable = false;
                }
            }
        }
        return isAvailable;
    }

    public boolean isAlertsEnabled() {
        // Alerts need the flag and a type 3 tab that is visible in the menu or absent from the
        // list; both values are always evaluated.
        boolean activeAlerts = isActiveTabInMenu(3);
        return CommonUtils.isTypeOne(alertsEnabled) && activeAlerts;
    }

    public boolean isAssignSkillsEnabled() {
        return CommonUtils.isTypeOne(assignSkillsEnabled);
    }

    public boolean isChatEnabled() {
        return CommonUtils.isTypeOne(chatEnabled);
    }

    public boolean isConvertiblesEnabled() {
        return CommonUtils.isTypeOne(convertiblesEnabled);
    }

    /**
     * Example: with create_personal_group_enabled absent, the field is -1 and
     * personal_group_enabled decides. Any sent value, including 0, decides on its own.
     */
    public boolean isCreatePersonalGroupEnabled() {
        boolean result = false;
        if (createPersonalGroupEnabled == -1) {
            result = CommonUtils.isTypeOne(personalGroupEnabled);
        } else {
            result = CommonUtils.isTypeOne(createPersonalGroupEnabled);
        }
        return result;
    }

    /**
     * Writes to the field on the first call, so the copied value is kept for later calls and goes
     * out when this object is serialized. If createPersonalGroupEnabled is also -1, the field
     * stays -1.
     */
    public boolean isCreatePrivatePersonalGroupEnabled() {
        // Without its own value, the private flag takes over the personal group one
        if (createPrivatePersonalGroupEnabled == -1) {
            createPrivatePersonalGroupEnabled = createPersonalGroupEnabled;
        }
        return CommonUtils.isTypeOne(createPrivatePersonalGroupEnabled);
    }

    public boolean isInteractiveEnabled() {
        return CommonUtils.isTypeOne(interactiveEnabled);
    }

    public boolean isPersonalGroupEnabled() {
        return CommonUtils.isTypeOne(personalGroupEnabled);
    }

    public boolean isPersonalWallEnabled() {
        return CommonUtils.isTypeOne(personalWallEnabled);
    }

    /**
     * Same pattern as isAlertsEnabled, with tab type 2; isProfileEnabled checks the flag alone.
     */
    public boolean isProfileActiveTabInMenu() {
        boolean activeProfile = isActiveTabInMenu(2);
        return CommonUtils.isTypeOne(profileEnabled) && activeProfile;
    }

    public boolean isProfileEnabled() {
        return CommonUtils.isTypeOne(profileEnabled);
    }

    public boolean isSkillsEnabled() {
        return CommonUtils.isTypeOne(skillsEnabled);
    }

    public boolean isWorkingHoursEnabled() {
        return CommonUtils.isTypeOne(workingHoursEnabled);
    }

    public void setAlertsEnabled(int alertsEnabled) {
        this.alertsEnabled = alertsEnabled;
    }

    public void setAssignSkillsEnabled(int assignSkillsEnabled) {
        this.assignSkillsEnabled = assignSkillsEnabled;
    }

    public void setChatEnabled(int chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setConvertiblesEnabled(int convertiblesEnabled) {
        this.convertiblesEnabled = convertiblesEnabled;
    }

    public void setInteractiveEnabled(int interactiveEnabled) {
        this.interactiveEnabled = interactiveEnabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPersonalGroupEnabled(int personalGroupEnabled) {
        this.personalGroupEnabled = personalGroupEnabled;
    }

    public void setPersonalWallEnabled(int personalWallEnabled) {
        this.personalWallEnabled = personalWallEnabled;
    }

    public void setProfileEnabled(int profileEnabled) {
        this.profileEnabled = profileEnabled;
    }

    public void setSkillsEnabled(int skillsEnabled) {
        this.skillsEnabled = skillsEnabled;
    }

    public void setWorkingHoursEnabled(int workingHoursEnabled) {
        this.workingHoursEnabled = workingHoursEnabled;
    }
}
