/*
 * Drives a profile screen. It keeps the current ResponseProfile, an editing flag, an upload mode
 * and a list of pending uploaded settings, and turns these, together with the data source's user
 * data, into calls on ProfileView. The data source is a ProfilePresenter attached back to this
 * object, so its results arrive through the ProfileActions methods here, such as updateProfileData
 * and onOptionSent. refreshFeed recomputes every view section; the setters change state without
 * redrawing. A profile must be set before refreshFeed has any effect, and several actions read the
 * profile without a null check.
 */
package app.profile4;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melnenix.maindata.features.profile.main.domain.usecase.OfficeImageJavaHelper;
import com.melnenix.maindata.features.profile.main.domain.usecase.ProfileLegacyJavaHelper;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.AppConstants;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import d90.UserInfoActionHelper;

import java.util.ArrayList;

import app.feed.ActivityDialog;

import org.koin.java.KoinJavaComponent;

import app.tasks.TaskQueue;
import app.tasks.TaskRunner;

public class ProfilePresenter2 implements ProfileActions {
    private final ProfileView view;
    private final ProfileContract dataSource;
    private final ServerExperiments experiments;
    /**
     * Null until setProfile or updateProfileData runs. The private update methods read it without
     * checking, so only refreshFeed's guard keeps them off a null profile.
     */
    private ResponseProfile profile;
    /**
     * Changed only through setFollowersVisible. It gates the edit, wall and chat outputs and
     * isEditingAllowed.
     */
    private boolean editing = false;
    /**
     * showDialog sets 11 and setUploadType sets any value. onEditCompleted chooses its send path
     * by whether this is 11.
     */
    private int profileMode = 0;
    /**
     * Setting strings from onImageUploaded, kept in arrival order; updateProfileData clears them.
     */
    private ArrayList pendingFiles = new ArrayList();

    /**
     * Builds the data source from the view's context and attaches this presenter to it, so the
     * data source's callbacks come back into this object.
     */
    public ProfilePresenter2(ProfileView view) {
        this.view = view;
        dataSource = new ProfilePresenter(view.getContext());
        dataSource.attachView(this);
        experiments = ServerExperiments.getInstace(view.getContext());
    }

    private void notifyError(String message) {
        view.showErrorMessage(message);
    }

    /**
     * Runs inside the task that clearPhoto hands to TaskRunner. A non-null sync result is posted
     * through the queue to notifyError rather than shown directly. When both the legacy raw
     * profile and the current profile exist, the raw value is also sent with the profile id. A
     * null result does nothing.
     */
    private void uploadMicrosoftImage(OfficeImageJavaHelper officeImageHelper,
                                      TaskQueue taskQueue,
                                      ProfileLegacyJavaHelper legacyHelper) {
        String message = officeImageHelper.syncMicrosoftProfileImage();
        if (message != null) {
            taskQueue.post(() -> notifyError(message));
            String profileRaw = legacyHelper.getProfileRaw();
            if (profileRaw != null && profile != null) {
                dataSource.openProfileMessage(profile.getId(), profileRaw);
            }
        }
    }


    /**
     * Block type 0 sets own-profile to true and pushes both the own and the general profile data,
     * each only if user data exists. Any other block type only sets own-profile to false.
     */
    private void bindOwnProfile() {
        if (profile.getBlockType() == 0) {
            view.setOwnProfile(true);
            bindOwnProfileData();
            bindProfileData();
            return;
        }

        view.setOwnProfile(false);
    }

    private void bindProfileData() {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            view.showProfileData(profile, userData);
        }
    }

    private void bindOwnProfileData() {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            view.showOwnProfileData(profile, userData);
        }
    }

    /**
     * With user data and no editing, the control is visible only when isFollowsMe holds, neither
     * side is a guest and the block type is 0. Otherwise visibility is just !editing, so editing
     * always hides it, and missing user data while not editing shows it.
     */
    private void updateEditVisibility() {
        boolean isEditing = editing;
        boolean isVisible;
        ResponseLogin responseLogin = getUserData();

        if (responseLogin != null && !isEditing) {
            isVisible = profile.isFollowsMe() && !profile.isGuest() && !responseLogin.isGuest()
                    && (profile.getBlockType() == 0);
        } else {
            isVisible = !isEditing;
        }

        view.setEditVisible(isVisible);
    }

    /**
     * Same split as updateEditVisibility. When the rules are checked, the buttons also need the
     * personal wall and interactive config flags on. The follow and preregistered flags are passed
     * through in every case.
     */
    private void updateWallVisibility() {
        ResponseLogin responseLogin = getUserData();
        boolean isEditing = editing;
        boolean shouldShowButtons;

        if (responseLogin != null && !isEditing) {
            shouldShowButtons = !profile.isGuest() && !responseLogin.isGuest();
            shouldShowButtons = shouldShowButtons && responseLogin.getConfig().isPersonalWallEnabled();
            shouldShowButtons = shouldShowButtons && (profile.getBlockType() == 0);
            shouldShowButtons = shouldShowButtons && responseLogin.getConfig().isInteractiveEnabled();
        } else {
            shouldShowButtons = !isEditing;
        }

        view.setActionButtons(shouldShowButtons, profile.isFollow(), profile.isPreregistered());
    }

    /**
     * The view always receives a value: the built line only when user data exists, neither side is
     * a guest and access isn't restricted, otherwise the empty string.
     */
    private void updateSkillsText() {
        ResponseLogin userData = getUserData();
        String skillsText = "";

        boolean shouldBuildSkills = (userData != null)
                && !userData.isGuest()
                && !profile.isGuest()
                && !userData.isAccessRestricted();

        if (shouldBuildSkills) {
            skillsText = buildSkillsLine(profile);
        }

        view.setSkillsText(skillsText);
    }

    private void updateAvatar() {
        String avatarImage = ImageUrlUtils.buildImageUrl(profile.getHeader(), "1030x350");
        view.setAvatarImage(avatarImage, isEditingAllowed());
    }

    private void updateUserInfoList() {
        if (profile.hasUserInfo()) {
            view.showUserInfoList(profile.getUserInfo());
        }
    }

    private void updatePhotoPrompt() {
        if (profile.isPreregistered()) {
            view.showPhotoPrompt();
        }
    }

    /**
     * isAdd needs block type 0 plus user data without restricted access.
     */
    private void updateNameView() {
        String userName = getDisplayName();
        ResponseLogin userData = getUserData();
        boolean isAdd = profile.getBlockType() == 0 && userData != null && !userData.isAccessRestricted();
        view.setUserName(userName, isAdd);
    }

    /**
     * getImage must be non-null because contains is called on it. Any image URL containing
     * "default" makes the third argument false.
     */
    private void updateCover() {
        String coverImage = ImageUrlUtils.buildImageUrl(profile.getImage(), "200x200");
        boolean isDefaultImage = true;

        if (!profile.getImage().contains("default")) {
            isDefaultImage = false;
        }

        view.setCoverImage(coverImage, isEditingAllowed(), !isDefaultImage);
    }

    /**
     * isAdd can only be true while editing with user data. It then also needs canChangeName, the
     * interactive config flag and unrestricted access.
     */
    private void updateChatButton() {
        String userName = getDisplayName();
        boolean isAdd = false;
        ResponseLogin responseLogin = getUserData();

        if (responseLogin != null && editing) {
            boolean visibilityAllowed = responseLogin.getConfig().isInteractiveEnabled();
            isAdd = profile.canChangeName() && visibilityAllowed && !responseLogin.isAccessRestricted();
        }

        view.setCallButton(userName, isAdd);
    }

    /**
     * Availability 0 means unavailable. Any other value counts as available, and the raw value is
     * also passed on as the colour.
     */
    private void updateAvailability() {
        boolean userAvailability = true;
        int colorAvailability = profile.getUserAvailability();

        if (colorAvailability == 0) {
            userAvailability = false;
        }
        view.setAvailability(userAvailability, colorAvailability);
    }

    /**
     * All four conditions must hold: changeable photo, editing, user data present and access not
     * restricted.
     */
    private boolean isEditingAllowed() {
        boolean isEditable = false;
        ResponseLogin responseLogin = getUserData();

        if (profile.canChangePhoto() && editing && responseLogin != null && !responseLogin.isAccessRestricted()) {
            isEditable = true;
        }

        return isEditable;
    }

    /**
     * Scans user info in order and stops once both CODE_5 and CODE_6 items are found. A later item
     * of a type already seen replaces the earlier one while the other type is still missing. For
     * example, values "A" (CODE_5) and "B" (CODE_6) give "A, B", and only "B" gives "B".
     * getUserInfo must be non-null.
     */
    private String buildExperienceText() {
        UserInfo officeInfo = null;
        UserInfo companyInfo = null;
        int position = 0;

        while (position < profile.getUserInfo().size() && (officeInfo == null || companyInfo == null)) {
            UserInfo userInfo = (UserInfo) profile.getUserInfo().get(position);

            if (userInfo.getType() == AppConstants.CODE_5.intValue()) {
                officeInfo = userInfo;
            }

            if (userInfo.getType() == AppConstants.CODE_6.intValue()) {
                companyInfo = userInfo;
            }

            position++;
        }

        String experienceText = "";

        if (officeInfo != null) {
            experienceText += officeInfo.getValue();
        }

        if (companyInfo != null) {
            if (TextUtils.isEmpty(experienceText)) {
                experienceText += companyInfo.getValue();
            } else {
                experienceText += (", " + companyInfo.getValue());
            }
        }

        return experienceText;
    }

    /**
     * The experience text always comes from the profile field, while the areas come from the
     * argument; the only caller passes the field. Areas are joined with ", ", and a separator is
     * added only when both parts are non-empty. For example, experience "A, B" with areas [x, y]
     * gives "A, B, x, y", and with null areas gives "A, B".
     */
    private String buildSkillsLine(ResponseProfile responseProfile) {
        String experienceText = buildExperienceText();
        StringBuilder skillsBuilder = new StringBuilder();

        if (responseProfile.getAreas() != null) {
            for (int i = 0; i < responseProfile.getAreas().size(); i++) {
                skillsBuilder.append(responseProfile.getAreas().get(i));

                if (i < (responseProfile.getAreas().size() - 1)) {
                    skillsBuilder.append(", ");
                }
            }
        }

        String separator = "";

        if (!TextUtils.isEmpty(experienceText) && !TextUtils.isEmpty(skillsBuilder.toString())) {
            separator = ", ";
        }

        return experienceText + separator + skillsBuilder;
    }

    /**
     * The last name is appended after a space only when it is non-empty. For example, "A" and "B"
     * give "A B", and "A" with an empty last name gives "A".
     */
    private String getDisplayName() {
        String displayName = profile.getName();

        if (!TextUtils.isEmpty(profile.getLastName())) {
            displayName += (" " + profile.getLastName());
        }

        return displayName;
    }

    /**
     * Recomputes every section from profile, editing and user data in this fixed order. Call it
     * after setProfile, updateProfileData or setFollowersVisible, because they do not refresh the
     * view.
     */
    @Override
    public void refreshFeed() {
        if (profile != null) {
            bindOwnProfile();
            updateAvatar();
            updateCover();
            updateChatButton();
            updateNameView();
            updateSkillsText();
            updateAvailability();
            updateWallVisibility();
            updateEditVisibility();
            updatePhotoPrompt();
            updateUserInfoList();
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return dataSource.getUserData();
    }

    /**
     * Clears pendingFiles before replacing the profile, so onEditCompleted no longer sends
     * settings collected earlier. Only the cover image is shown here; refreshFeed is not called.
     */
    @Override
    public void updateProfileData(ResponseProfile profileResponse) {
        pendingFiles.clear();
        this.profile = profileResponse;
        view.showCoverImage(profileResponse.getImage());
    }

    /**
     * Mode 11 makes onEditCompleted send the first pending setting through sendPost instead of
     * sendProfileInfo.
     */
    @Override
    public void showDialog() {
        profileMode = 11;
        view.setProfileMode(profileMode);
    }

    @Override
    public void showProgressMessage(String message) {
        view.showMessage(message);
    }

    /**
     * Shows the header as a single multimedia file, with its extension taken from the URL. Nothing
     * is shown when the header is null or empty, but profile itself must be set.
     */
    @Override
    public void hideProgress() {
        ArrayList multimediaFiles = new ArrayList();
        String header = profile.getHeader();

        if (!TextUtils.isEmpty(header)) {
            String extension = CommonUtils.getExtensionFromUrl(header);
            multimediaFiles.add(new MultimediaFile(header, extension, true));
            view.showProfileImages(multimediaFiles);
        }
    }

    /**
     * Duplicates are kept; onEditCompleted reads at most the first two entries.
     */
    @Override
    public void onImageUploaded(String setting) {
        pendingFiles.add(setting);
    }

    @Override
    public void setName(String name) {
        // The name goes in the middle argument; onEditCompleted uses the third for an uploaded
        // setting.
        dataSource.sendPost(null, name, null);
    }

    /**
     * Requires a set profile; the list always holds exactly the profile image.
     */
    @Override
    public void openPhotoPicker() {
        ArrayList multimediaFiles = new ArrayList();
        String image = profile.getImage();
        String extension = CommonUtils.getExtensionFromUrl(image);

        multimediaFiles.add(new MultimediaFile(image, extension, true));
        view.showPhotos(multimediaFiles);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // The helper may return null, and then no activity is started.
        Intent intent = new UserInfoActionHelper(view.getActivity()).getIntent(userInfo);

        if (intent != null) {
            view.startActivityIntent(intent);
        }
    }

    /**
     * With both URIs, sends them with settings "1" and "2" in that order, matching the order of
     * the two lists. When photoUri is null, photoUri2 is sent alone with "1".
     */
    @Override
    public void setCoverImagesFrom(Uri photoUri, Uri photoUri2) {
        ArrayList photoUris = new ArrayList();
        ArrayList photoSettings = new ArrayList();

        if ((photoUri == null) || (photoUri2 == null)) {
            if (photoUri == null) {
                photoUris.add(photoUri2);
                photoSettings.add("1");
            }
        } else {
            photoUris.add(photoUri);
            photoUris.add(photoUri2);
            photoSettings.add("1");
            photoSettings.add("2");
        }
        dataSource.sendAttachments(photoUris, photoSettings);
    }

    /**
     * Same single-URI shape as in setCoverImagesFrom: one URI paired with setting "1".
     */
    @Override
    public void uploadPhotoFrom(Uri uri) {
        ArrayList photoUris = new ArrayList();
        ArrayList photoSettings = new ArrayList();

        photoUris.add(uri);
        photoSettings.add("1");
        dataSource.sendAttachments(photoUris, photoSettings);
    }

    /**
     * Nothing happens while no settings are pending. In mode 11 only the first setting is sent,
     * through sendPost. Otherwise one setting goes as the second argument of sendProfileInfo with
     * a null first. Two settings go in arrival order; for example, ["a", "b"] gives
     * sendProfileInfo("a", "b").
     */
    @Override
    public void onEditCompleted() {
        if (!pendingFiles.isEmpty()) {
            if (profileMode != 11) {
                if (pendingFiles.size() == 1) {
                    dataSource.sendProfileInfo(null, (String) pendingFiles.get(0));
                    return;
                }
                if (pendingFiles.size() == 2) {
                    dataSource.sendProfileInfo((String) pendingFiles.get(0), (String) pendingFiles.get(1));
                }
                return;
            }
            dataSource.sendPost(null, null, (String) pendingFiles.get(0));
        }
    }

    @Override
    public void onOptionSent() {
        view.navigateToEdit();
    }

    /**
     * Sends the opposite of the current follow flag as an int: 1 when not followed, 0 when
     * followed.
     */
    @Override
    public void openPhotoOptions() {
        dataSource.sendOption(profile.getId(), !profile.isFollow() ? 1 : 0);
    }

    @Override
    public Intent getProfileIntent() {
        return new ActivityDialog(view.getActivity(), editing).createIntent();
    }

    @Override
    public void clearPhoto() {
        // Both helpers are resolved from Koin here, before execute. A fresh TaskQueue is made for
        // each call and given to the task for posting any error message.
        TaskQueue taskQueue = new TaskQueue();
        TaskRunner taskRunner = new TaskRunner();

        OfficeImageJavaHelper officeImageHelper = KoinJavaComponent.get(OfficeImageJavaHelper.class);
        ProfileLegacyJavaHelper legacyHelper = KoinJavaComponent.get(ProfileLegacyJavaHelper.class);

        taskRunner.execute(() -> uploadMicrosoftImage(officeImageHelper, taskQueue, legacyHelper));
    }

    @Override
    public void setProfile(ResponseProfile profile) {
        // Unlike updateProfileData, this neither clears pendingFiles nor touches the view.
        this.profile = profile;
    }

    @Override
    public void setFollowersVisible(boolean show) {
        // Sets the editing flag read by the visibility and permission checks; it takes effect on
        // the next refreshFeed.
        editing = show;
    }

    @Override
    public void showFollowers() {
        if (profile != null) {
            view.showContactInfo(profile.getOriginalImage(), profile.getOfficeImage());
        }
    }

    @Override
    public void setUploadType(int type) {
        // Any value other than 11 routes onEditCompleted to sendProfileInfo. setAvatar forwards
        // the value to the view.
        profileMode = type;
    }

    @Override
    public void setAvatar(Uri selectedPicture) {
        // Passes the current mode, so a prior showDialog or setUploadType decides the value the
        // view gets.
        view.showCroppedImage(selectedPicture, profileMode);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public ResponseProfile getProfile() {
        return profile;
    }
}
