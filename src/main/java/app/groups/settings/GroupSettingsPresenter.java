/*
 * Drives a group settings screen by reading a CompanyArea from the launch extras, taking the
 * logged-in user data from a GroupSettingsInteractorImpl and, for one-to-one groups, the other
 * user's profile. From these it derives every text, visibility and enabled flag and pushes them
 * into GroupSettingsScreen. Edits made on the screen come in through the GroupSettingsView methods
 * and go out as single updateGroup calls to the interactor. setGroup stores a changed group and
 * recomputes the whole screen. The category list is built once, from the group as it was at
 * construction.
 */
package app.groups.settings;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.areas.AreaListener;
import app.share.SharePopup;

class GroupSettingsPresenter implements GroupSettingsView {

    private final GroupSettingsInteractor repository;
    private final GroupSettingsScreen view;
    private final ServerExperiments experiments;
    private CompanyArea group;
    private final ResponseLogin userData;
    /**
     * Set by updateCreateRestriction and also sent to the screen by updateChatOptions; nothing
     * here sets it back to false, so once true it stays true.
     */
    private boolean restricted = false;
    private ResponseProfile profile;
    /**
     * Options for who may create chat content, as (id, label) with ids 1, 2 and 3, where 2 is left
     * out for personal groups; a position in this list is what findCategoryIndex returns and what
     * setChatOptions receives.
     */
    private final ArrayList<AreaItem> categories = new ArrayList<>();
    /**
     * Set when the group is made public and consumed by the next non-null setGroup, which then
     * pushes the category position to the category presenter; every setGroup clears it.
     */
    private boolean categoryPending = false;

    /**
     * The extras must carry a CompanyArea under "group", since without it group stays null and the
     * isIndividual check throws. Order matters: user data is read before refreshViews dereferences
     * it, and categories are filled before setCategoryList and before updateChatOptions looks up
     * positions.
     */
    public GroupSettingsPresenter(GroupSettingsScreen view, Bundle extras) {
        super();
        this.view = view;
        repository = new GroupSettingsInteractorImpl(view.getContext());
        repository.setPresenter(this);
        experiments = ServerExperiments.getInstace(view.getContext());
        userData = repository.getUserData();
        loadGroup(extras);
        if (group.isIndividual()) {
            profile = repository.fetchProfile(group.getUserId());
        }
        buildCategoryOptions();
        view.setCategoryList(categories);
        refreshViews();
    }

    private void updateProfileOptions() {
        ResponseLogin user = repository.getUserData();
        boolean enabled = false;
        if (user != null && user.getConfig().isInteractiveEnabled() && user.getConfig().isProfileEnabled() && group.isIndividual()) {
            enabled = true;
        }
        view.setProfileEnabled(enabled, group.getUserId(), group.getName());
    }

    private void updateChatOptions() {
        boolean chat = false;
        int position = 0;
        // Chat options apply only to admins of interactive, non-individual groups with chat
        // enabled in config. With an existing chat the position is that of the type-8 category's
        // create restriction in categories, e.g. restriction 3 on a personal group gives 1 since
        // the list is [1, 3]. A personal group without chat still gets the option, with position
        // 0.
        if (group.isAdmin() && !group.isIndividual() && group.isInteractiveEnabled() && userData.getConfig().isChatEnabled()) {
            if (group.hasChat()) {
                chat = true;
                position = findCategoryIndex(group.findCategoryByType(8).getCreateRestriction());
            } else if (group.isPersonal()) {
                chat = true;
            }
        }
        // restricted is the value left by the previous updateCreateRestriction, because
        // refreshViews calls this method before that one; on the first refresh it is still false.
        view.setChatOptions(chat, group.hasChat(), position, restricted);
    }

    private void updateHistoryChat() {
        view.setHistoryChat(group.isAdmin() && group.hasChat(), group.isHistoryChatEnabled());
    }

    private void updatePersonalOptions() {
        boolean enabled = group.isAdmin() && group.isPersonal() && !group.isIndividual();
        view.setPersonalVisible(enabled);
        view.setPersonalOptions(enabled);
    }

    private void updateCreateRestriction() {
        // A create restriction of -1 on the type-8 category counts as no restriction.
        if (!group.isIndividual() && group.isInteractiveEnabled() && group.isAdmin() && group.hasChat() && group.findCategoryByType(8).getCreateRestriction() != -1) {
            restricted = true;
        }
        view.setCreateRestrictionVisible(restricted);
    }

    private void updateDescription() {
        // Individual groups get an empty, non-editable description; for admins of personal groups
        // an empty description is replaced by the localized prompt text and the field becomes
        // editable.
        String description = "";
        boolean enabled = false;
        if (!group.isIndividual()) {
            description = group.getDescription();
            if (group.isAdmin() && group.isPersonal()) {
                if (TextUtils.isEmpty(group.getDescription())) {
                    description = SessionStore.getText("CHANGE_GROUP_DESCRIPTION");
                }
                enabled = true;
            }
        }
        view.setDescription(description, enabled);
    }

    private void updateIcon() {
        view.setIcon(group.getIcon());
    }

    private void updateName() {
        boolean enabled = group.isAdmin() && group.isPersonal() && !group.isIndividual();
        view.setName(group.getName(), enabled);
    }

    private void updateHeader() {
        // Header source in order of preference: the group's own URL, then the company home header
        // for non-personal groups, then the company groups header.
        String header = "";
        if (!TextUtils.isEmpty(group.getHeaderUrl())) {
            header = group.getHeaderUrl();
        } else if (!group.isPersonal()) {
            header = userData.getCompany().getHeaderHome();
        } else {
            header = userData.getCompany().getHeaderGroups();
        }
        view.setHeaderImage(header);
    }

    private void updateExitOptions() {
        String title = "";
        String button = "";
        boolean visible = false;
        // Only personal groups offer an exit; individual and shared groups get different localized
        // texts.
        if (group.isPersonal()) {
            visible = true;
            if (group.isIndividual()) {
                button = SessionStore.getText("EXIT_CONVERSATION");
                title = SessionStore.getText("EXIT_PRIVATE_GROUP_DESCRIPTION");
            } else {
                button = SessionStore.getText("EXIT_PRIVATE_GROUP");
                title = SessionStore.getText("EXIT_CONVERSATION_DESCRIPTION");
            }
        }
        view.setExitOptions(visible, title, button);
    }

    private void updateInteractive() {
        ResponseLogin user = repository.getUserData();
        boolean enabled = false;
        if (user != null) {
            enabled = user.getConfig().isInteractiveEnabled();
        }
        view.setInteractiveEnabled(enabled);
    }

    private void updatePrivacyLabel() {
        String label = "";
        if (!group.isAdmin() && group.isPersonal() && !group.isIndividual()) {
            label = getPrivacyLabel();
        }
        view.setPrivacyLabel(label);
    }

    private void updatePrivacyOptions() {
        boolean enabled = false;
        boolean disabled = false;
        // Both privacy choices need an admin of a personal, non-individual group with both
        // creation switches on in config; the second flag is true when the group is currently not
        // private.
        if (!group.isIndividual() && group.isAdmin() && group.isPersonal() && userData.getConfig().isCreatePersonalGroupEnabled()
                && userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
            enabled = true;
            if (!group.isPrivate()) {
                disabled = true;
            }
        }
        view.setPrivacyOptions(enabled, disabled);
    }

    private void refreshMembers() {
        view.resetAll();
    }

    private void updateOnlyGroupsMessage() {
        String message = "";
        // Complements updatePrivacyOptions: when an admin cannot choose because one of the two
        // creation switches is off, a fixed message names the group's current kind instead.
        if (!group.isIndividual() && group.isAdmin()
                && (!userData.getConfig().isCreatePersonalGroupEnabled() || !userData.getConfig().isCreatePrivatePersonalGroupEnabled())) {
            message = group.isPrivate() ? SessionStore.getText("ONLY_PRIVATE_GROUPS") : SessionStore.getText("ONLY_PUBLIC_GROUPS");
        }
        view.setOnlyGroupsMessage(message);
    }

    private void loadGroup(Bundle bundle) {
        if (bundle != null) {
            // A null bundle leaves group unchanged.
            this.group = (CompanyArea) bundle.getSerializable("group");
        }
    }

    private void buildCategoryOptions() {
        categories.add(new AreaItem(1, SessionStore.getText("ANYONE")));
        if (!group.isPersonal()) {
            categories.add(new AreaItem(2, SessionStore.getText("PUBLISHERS")));
        }
        categories.add(new AreaItem(3, SessionStore.getText("ADMINISTRATORS")));
    }

    /**
     * Maps the requested setting onto what the config allows. With both creation switches on, the
     * request is returned as given. With only the personal switch on, the result is always true,
     * otherwise it is false.
     */
    private boolean canCreatePersonalGroup(boolean enabled) {
        if (userData.getConfig().isCreatePersonalGroupEnabled() && userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
            return enabled;
        }
        if (userData.getConfig().isCreatePersonalGroupEnabled()) {
            return true;
        }
        userData.getConfig().isCreatePrivatePersonalGroupEnabled();
        return false;
    }

    /**
     * Returns the last position whose id matches, or 0 when none does, so an unknown id selects
     * the first option. For a non-personal group the list is [1, 2, 3], so id 3 gives 2.
     */
    private int findCategoryIndex(int id) {
        int index = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == id) {
                index = i;
            }
        }
        return index;
    }

    private String getPrivacyLabel() {
        if (!group.isPrivate()) {
            return SessionStore.getText("LABEL_PRIVATE_GROUP_PUBLIC");
        } else {
            return SessionStore.getText("LABEL_PRIVATE_GROUP_PRIVATE");
        }
    }

    /**
     * Called from the constructor and from every setGroup; each step reads only group, userData,
     * categories and restricted.
     */
    private void refreshViews() {
        updateHeader();
        updateIcon();
        updateName();
        updateDescription();
        updatePrivacyOptions();
        updateOnlyGroupsMessage();
        updateExitOptions();
        updatePersonalOptions();
        updateChatOptions();
        updateHistoryChat();
        updateCreateRestriction();
        updatePrivacyLabel();
        refreshMembers();
        updateProfileOptions();
        updateInteractive();
    }

    public int getCategoryPosition() {
        return group.getCategoryPosition(8, userData.getState() == 0);
    }

    @Override
    public String getTitle() {
        return group.getName();
    }

    @Override
    public void uploadImage(Uri fileUri, String filterType) {
        repository.uploadImage(fileUri, filterType);
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public CompanyArea getGroup() {
        return group;
    }

    @Override
    public void openGroupDetail() {
        view.openGroupDetail(group);
    }

    @Override
    public void setGroup(CompanyArea group) {
        // A null group keeps the current one and only redraws.
        if (group == null) {
            refreshViews();
        } else {
            this.group = group;
            // Non-personal groups are also stored in the user data's areas, sent to the category
            // presenter and saved through the interactor.
            if (!this.group.isPersonal()) {
                userData.updateArea(this.group);
                view.getCategoryPresenter().onAreaSelected(this.group);
                repository.saveUserData(userData);
            }
            refreshViews();
            // The hosting activity must implement AreaListener, otherwise this cast throws
            // ClassCastException; a null activity skips the notification.
            AreaListener presenter = (AreaListener) view.getActivity();
            if (presenter != null) {
                presenter.onAreaSelected(this.group);
            }
            // The type-8 category and its position are pushed only after the group was made
            // public, as flagged by setPublicFlag.
            if (categoryPending) {
                view.getCategoryPresenter().onCategoryPosition(this.group.findCategoryByType(8), this.group.getCategoryPosition(8, userData.getState() == 0));
            }
        }
        categoryPending = false;
    }

    @Override
    public void setPublicFlag(boolean isPublic) {
        int publicGroup;
        if (isPublic) {
            publicGroup = 1;
            categoryPending = true;
        } else {
            publicGroup = 0;
        }
        // updateGroup takes id, name, icon URL, description, header URL, personal-group
        // permission, public flag, publish restriction and category restriction. Each call in this
        // class fills one slot and passes null or -1 for the rest.
        repository.updateGroup(group.getId(), null, null, null, null, -1, publicGroup,
                -1, -1);
    }

    @Override
    public void setCategoryRestriction(int categoryType) {
        repository.updateGroup(group.getId(), null, null, null, null, -1,
                -1, -1, categoryType);
    }

    @Override
    public boolean isPersonal() {
        return group.isPersonal();
    }

    @Override
    public void setProfile(ResponseProfile profile) {
        this.profile = profile;
    }

    @Override
    public String getExitMessage() {
        if (group.isIndividual()) {
            return CommonUtils.replacePlaceholderX(SessionStore.getText("EXIT_PRIVATE_GROUP_MSG"), group.getName());
        } else {
            return CommonUtils.replacePlaceholderX(SessionStore.getText("EXIT_INDIVIDUAL_GROUP_MSG"), group.getName());
        }
    }

    @Override
    public void leaveGroup() {
        repository.removeMember(group.getId());
    }

    @Override
    public void setPublishRestriction(boolean enabled) {
        repository.updateGroup(group.getId(), null, null, null, null, -1,
                -1, enabled ? 1 : 0, -1);
    }

    @Override
    public void scrollToCategory() {
        view.getCategoryPresenter().onPositionSelected(getCategoryPosition());
    }

    @Override
    public void updateGroupName(String name) {
        repository.updateGroup(group.getId(), name, null, null, null, -1,
                -1, -1, -1);
    }

    @Override
    public void startLoading(String title, boolean cancelable) {
        // Only the title is shown; cancelable is not used.
        view.showMessage(title);
    }

    @Override
    public void updateIcon(String url) {
        repository.updateGroup(group.getId(), null, url, null, null, -1,
                -1, -1, -1);
    }

    @Override
    public boolean canEditGroup() {
        return userData.canUsePersonalGroups() && !group.isIndividual();
    }

    @Override
    public void showShareMenu(View anchor) {
        // Individual groups share the other user's profile by user id; other groups share
        // themselves by group id.
        String id = "";
        String type = "";
        if (group.isIndividual()) {
            type = "profile";
            id = group.getUserId();
        } else {
            type = "group";
            id = group.getId();
        }
        new SharePopup(view.getActivity(), anchor, type, group.getName(), null, id, false);
    }

    @Override
    public void updateDescription(String description) {
        repository.updateGroup(group.getId(), null, null, description, null, -1,
                -1, -1, -1);
    }

    @Override
    public void updateHeaderUrl(String url) {
        repository.updateGroup(group.getId(), null, null, null, url, -1,
                -1, -1, -1);
    }

    @Override
    public void showPostMenu(View anchor, String title, String subtitle) {
        // No menu is shown until a profile exists; the constructor fetches one only for individual
        // groups, and setProfile replaces it. Follow status 0 passes (false, true, true), 1 passes
        // (true, false, true), 2 passes (true, true, false), and any other value passes all false.
        if (profile != null) {
            boolean notifications = false;
            boolean delete = false;
            boolean flag = false;
            if (profile.getFollowStatus() == 0) {
                notifications = false;
                delete = true;
                flag = true;
            } else if (profile.getFollowStatus() == 1) {
                notifications = true;
                delete = false;
                flag = true;
            } else if (profile.getFollowStatus() == 2) {
                notifications = true;
                delete = true;
                flag = false;
            }
            view.showMenu(anchor, title, subtitle, notifications, delete, flag);
        }
    }

    @Override
    public void updatePersonalPermission(boolean restrict) {
        // True becomes 0 and false becomes 1. For example, with both creation switches on,
        // restrict true sends 0; with only the personal switch on, every call sends 0; with that
        // switch off, every call sends 1.
        int createPersonalGroup = canCreatePersonalGroup(restrict) ? 0 : 1;
        repository.updateGroup(group.getId(), null, null, null, null, createPersonalGroup,
                -1, -1, -1);
    }
}
