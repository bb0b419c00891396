/*
 * Holds the signed-in user's profile, company and configuration as parsed by Gson, and keeps one
 * shared copy in a static field. getInstance loads that copy lazily through DbHelper, and
 * storeLogin replaces it with a fresh response. Both pass the value stored under the user key to
 * resetIfLoggedOut, which downgrades the copy to a logged-out state when that value is "-1". The
 * can and has methods combine Config flags, the guest flag and the local state field to decide
 * which features are available. hasChangedFrom compares two responses to detect colour, area,
 * decoration or tab changes.
 */
package com.valtevel.brasarex.dto.response;

import android.content.Context;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Company;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Config;
import com.valtevel.brasarex.beans.DemoInfo;
import com.valtevel.brasarex.beans.TabMain;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.CommonUtils;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.request.factory.AreaCategoryList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseLogin extends BaseDto implements Serializable {

    @SerializedName("id")
    private String id = "";

    @SerializedName("external_id")
    private String externalId = "";

    @SerializedName("guest")
    private int guest = 0;
    @SerializedName("access_restricted_user")
    private int accessRestrictedUser = 0;

    @SerializedName("session_id")
    private String sessionId = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("lastname")
    private String lastName = "";

    @SerializedName("image")
    private String image = "";

    @SerializedName("header")
    private String header = "";

    @SerializedName("password_expiration")
    private String passwordExpiration = "";

    @SerializedName("demo_info")
    private DemoInfo demoInfo = new DemoInfo();

    @SerializedName("company")
    private Company company = new Company();

    @SerializedName("config")
    private Config config = new Config();

    @SerializedName("last_login_date")
    private String lasLoginDate = "";

    @SerializedName("last_login_date_menu")
    private int lasLoginDateMenu = 0;

    @SerializedName("two_factor_authentication")
    private int twoFactorAuth = 0;

    @SerializedName("email")
    private String email = "";

    @SerializedName("app_name")
    private String appName = "";

    @SerializedName("app_link")
    private String appLink = "";

    /**
     * Not mapped from JSON. It stays 0 for an active session and is set to 1 by resetSession or
     * resetIfLoggedOut, and the chat, interactive wall and personal group checks all require 0.
     */
    private int state = 0;

    /**
     * Shared cached copy, null until getInstance or storeLogin fills it. clearInstance empties it
     * so that the next getInstance reads from the database again.
     */
    private static ResponseLogin instance;

    /**
     * Loads from the database on the first call only. It reads the value under
     * CacheKeys.userKey(), passes it to db.openComments to get the object, then applies
     * resetIfLoggedOut with the same value. Later calls return the cached object without reading
     * the database, even if the stored value has changed, so reloadInstance is the way to force a
     * fresh read.
     */
    public static ResponseLogin getInstance(final Context context) {
        if (instance == null) {
            DbHelper db = DbHelper.getInstance(context);
            String dbSessionId = db.getValue(CacheKeys.userKey());
            instance = db.openComments(dbSessionId);
            // If openComments yields null, resetIfLoggedOut does nothing and the next call tries
            // the database again.
            resetIfLoggedOut(dbSessionId);
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public static ResponseLogin reloadInstance(final Context context) {
        clearInstance();
        return getInstance(context);
    }

    /**
     * Installs an already parsed response as the shared copy without loading it. It still checks
     * the stored user key, so a "-1" value downgrades the new copy at once.
     */
    public static ResponseLogin storeLogin(DbHelper dbHelper, ResponseLogin responseLogin) {
        instance = responseLogin;
        String dbSessionId = dbHelper.getValue(CacheKeys.userKey());
        resetIfLoggedOut(dbSessionId);
        return instance;
    }

    /**
     * True only for the exact string "-1"; null, empty or any other id gives false.
     */
    private static boolean isLoggedOutId(String id) {
        return !TextUtils.isEmpty(id) && id.equals("-1");
    }

    /**
     * Does nothing when no copy is cached or the value is not "-1". Otherwise it sets id to "-1"
     * and state to 1, turns the profile flag on, and turns off the alerts, interactive, skills,
     * skill assignment, chat, personal group and personal wall flags, the same steps resetSession
     * applies.
     */
    public static void resetIfLoggedOut(String dbSessionId) {
        if (instance != null) {
            if (isLoggedOutId(dbSessionId)) {
                instance.setId("-1");
                instance.setState(1);
                instance.config.setAlertsEnabled(0);
                instance.config.setProfileEnabled(1);
                instance.config.setInteractiveEnabled(0);
                instance.config.setSkillsEnabled(0);
                instance.config.setAssignSkillsEnabled(0);
                instance.config.setChatEnabled(0);
                instance.config.setPersonalGroupEnabled(0);
                instance.config.setPersonalWallEnabled(0);
            }
        }
    }

    /**
     * Compares the current tab list with another by position. An empty current list counts as
     * changed only if the other list has tabs, and a non-empty current list against an empty one
     * counts as changed. Otherwise only the indexes present in both lists are compared with
     * equals: current [A, B] against [A, B, C] returns false, while [A, B] against [A, C] returns
     * true.
     */
    private boolean tabsChanged(ArrayList newListTabs) {
        if (config.getListTabs().size() > 0) {
            if (newListTabs.size() > 0) {
                boolean changed = false;
                // The loop stops at the first position that differs.
                for (int i = 0; i < newListTabs.size() && !changed; i++) {
                    if (i < config.getListTabs().size()) {
                        if (!config.getListTabs().get(i).equals(newListTabs.get(i)))
                            changed = true;
                    }
                }
                return changed;
            } else
                return true;
        } else
            return newListTabs.size() > 0;
    }


    // Keep only the categories whose type is in the allowed list
    public void filterCategories() {
        filterAreaCategories(getCompany().getAreas());
    }

    /**
     * Walks the area tree depth first, replacing each area's categories with the filtered list
     * before descending into its child areas.
     */
    private void filterAreaCategories(ArrayList<CompanyArea> areas) {

        for (CompanyArea area : areas) {
            area.setCategories(filterCategoriesByType(area.getCategories()));
            if (area.getAreas().size() > 0)
                filterAreaCategories(area.getAreas());
        }

    }

    /**
     * Builds a new list rather than editing the input, and a null input yields an empty list. The
     * allowed type ids come from a new AreaCategoryList on each call, so a pass over many areas
     * creates one per area.
     */
    private ArrayList filterCategoriesByType(ArrayList<Category> categories) {
        ArrayList<Category> categoriesFiltered = new ArrayList<>();
        ArrayList<Integer> mobileCategories = new AreaCategoryList().getTypeIds();

        if (categories != null) {
            for (Category category : categories) {
                if (mobileCategories.contains(category.getType()))
                    categoriesFiltered.add(category);
            }
        }
        return categoriesFiltered;
    }

    /**
     * Matches only top-level areas, so nested areas are never updated. Every matching entry, not
     * just the first, gets the new categories, and each stored area's id must be non-null for the
     * equals call.
     */
    public void updateArea(CompanyArea area) {
        if (company.getAreas() != null) {
            for (int i = 0; i < company.getAreas().size(); i++) {
                if (company.getAreas().get(i).getId().equals(area.getId()))
                    company.getAreas().get(i).setCategories(area.getCategories());
            }
        }
    }

    public boolean isTwoFactorAuth() {
        return CommonUtils.isTypeOne(twoFactorAuth);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean hasExternalContent() {
        return getCompany().getExternalContent() != null && getCompany().getExternalContent().size() > 0;
    }

    /**
     * True when the interactive wall or personal groups are usable, even with a single company
     * area, or when the company has more than one area.
     */
    public boolean hasMultipleAreas() {
        return canUseInteractiveWall() || canUsePersonalGroups() || getCompany().getAreas().size() > 1;
    }

    public boolean canUseChat() {
        return getConfig().isChatEnabled() && getState() == 0;
    }

    /**
     * The flag starts true and turns false once any tab of type 1 reports no menu visibility. With
     * no type 1 tabs, the result depends only on canUseChat.
     */
    public boolean canUseChatTab() {
        boolean allTabsHidden = true;
        for (TabMain tab : getConfig().getListTabs()) {
            if (tab.getType() == 1)
                if (!tab.hasMenuVisibility())
                    allTabsHidden = false;
        }
        return canUseChat() && allTabsHidden;
    }

    /**
     * Needs the profile, interactive and personal wall flags together, a non-guest user and state
     * 0. A reset session fails on both the cleared flags and state 1.
     */
    public boolean canUseInteractiveWall() {
        return getConfig().isProfileEnabled() &&
                getConfig().isInteractiveEnabled() &&
                getConfig().isPersonalWallEnabled() &&
                !isGuest() &&
                getState() == 0;
    }

    public boolean canUsePersonalGroups() {
        return getConfig().isPersonalGroupEnabled() &&
                !isGuest() &&
                getState() == 0;
    }

    /**
     * Same pattern as canUseChatTab, but for tabs of type 0 and gated by canUsePersonalGroups.
     */
    public boolean canUsePersonalGroupTab() {
        boolean allTabsHidden = true;
        for (TabMain tab : getConfig().getListTabs()) {
            if (tab.getType() == 0)
                if (!tab.hasMenuVisibility())
                    allTabsHidden = false;
        }
        return canUsePersonalGroups() && allTabsHidden;
    }

    /**
     * Returns false at once when interactive content is disabled. Otherwise it searches each
     * top-level area tree and stops at the first area flagged for interactive comments.
     */
    public boolean hasInteractiveAreas() {
        if (!getConfig().isInteractiveEnabled())
            return false;
        for (CompanyArea area : getCompany().getAreas())
            if (hasInteractiveArea(area))
                return true;
        return false;
    }

    /**
     * Depth-first recursion: an area counts if it or any of its descendants is flagged.
     */
    private boolean hasInteractiveArea(CompanyArea area) {
        if (area.isInteractiveComment())
            return true;
        for (CompanyArea nArea : area.getAreas())
            if (hasInteractiveArea(nArea))
                return true;
        return false;
    }

    /**
     * Returns false before any lookup when interactive content is disabled. Otherwise it checks
     * the three types in the listed order and returns true on the first one the company resolves
     * to a non-null category.
     */
    public boolean hasCategoryOfAnyType() {
        int categoryTypes[] = {5, 7, 6};

        if (!getConfig().isInteractiveEnabled())
            return false;
        for (int type : categoryTypes)
            if (getCompany().getCategoryByType(type) != null)
                return true;

        return false;
    }

    /**
     * The interactive flag gates everything, so when it is off the result is false even if chat or
     * personal groups are on. After that, the config checks run before the recursive area and
     * category searches.
     */
    public boolean hasInteractiveContent() {
        if (!getConfig().isInteractiveEnabled())
            return false;

        if (getConfig().isChatEnabled())
            return true;

        if (canUsePersonalGroups())
            return true;

        if (getConfig().isPersonalWallEnabled())
            return true;

        if (hasInteractiveAreas() || hasCategoryOfAnyType())
            return true;

        return false;
    }


    public boolean isLastLoginMenuShown() {
        return CommonUtils.isTypeOne(lasLoginDateMenu);
    }

    /**
     * Compares this response with another for one area and returns true at the first difference
     * found. The checks run in order: company colour, then the area itself when areaId is numeric
     * and not negative, then decoration, then tabs. An empty or null areaId becomes "-1" and skips
     * the area check, while a non-numeric one makes Integer.parseInt throw NumberFormatException.
     * Both area lookups run before any check, even when the area check is skipped.
     */
    public boolean hasChangedFrom(ResponseLogin response, String areaId) {
        CompanyArea newArea = company.getAreaById(areaId);
        CompanyArea oldArea = response.getCompany().getAreaById(areaId);

        if (!company.getColor().equals(response.getCompany().getColor()))
            return true;
        if (Integer.parseInt(TextUtils.isEmpty(areaId) ? "-1" : areaId) >= 0 && CompanyArea.isDistinct(newArea, oldArea))
            return true;
        if (config.changesDecoration(response.getConfig().getDecoration()))
            return true;
        if (tabsChanged(response.getConfig().getListTabs()))
            return true;
        return false;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Company getCompany() {
        return company;
    }

    /**
     * Appends the last name after one space only when it is non-empty, so name "A" with last name
     * "" gives "A", and "A" with "B" gives "A B".
     */
    public String getFullName() {
        String fullName = getName();
        if (!TextUtils.isEmpty(getLastName()))
            fullName += " " + getLastName();

        return fullName;
    }

    public Config getConfig() {
        return config;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public int getState() {
        return state;
    }

    public String getLastLoginDate() {
        return lasLoginDate;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPasswordExpiration() {
        return passwordExpiration;
    }

    public DemoInfo getDemoInfo() {
        return demoInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Applies the same logged-out downgrade as resetIfLoggedOut to this object without checking
     * the stored user key. Afterwards isLoggedOut returns true.
     */
    public void resetSession() {
        setId("-1");
        setState(1);
        config.setAlertsEnabled(0);
        config.setProfileEnabled(1);
        config.setInteractiveEnabled(0);
        config.setSkillsEnabled(0);
        config.setAssignSkillsEnabled(0);
        config.setChatEnabled(0);
        config.setPersonalGroupEnabled(0);
        config.setPersonalWallEnabled(0);
    }

    public boolean isAccessRestricted() {
        return CommonUtils.isTypeOne(accessRestrictedUser);
    }

    public boolean isGuest() {
        return CommonUtils.isTypeOne(guest);
    }

    public boolean isLoggedOut() {
        return isLoggedOutId(id);
    }

}
