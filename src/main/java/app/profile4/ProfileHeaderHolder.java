/*
 * Renders the profile header row of a RecyclerView and routes its clicks. bindHeader must run
 * before anything else, because it stores the context, activity, HeaderListener and CardCallback
 * and creates the ProfilePresenter2 kept in actions, which the other methods use. Data flows in
 * through the overridden view callbacks, which fill the binding's images, labels, buttons and
 * cards. User actions flow out either back to actions or as Intents handed to
 * listener.startActivityAnimated or startIntent. The bound and pendingAvatarUpdate flags together
 * decide whether the availability tooltip is shown once the icon is laid out.
 */
package app.profile4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.ExternalApp;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.customviews.attach.AttachMenuView;
import com.valtevel.brasarex.customviews.attach.AttachPicker;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.ui.external_content.ExternalContentActivity;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.ui.profile.awards.awards_list.AwardsActivity;
import com.valtevel.brasarex.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.brasarex.ui.profile.digital_sign.DigitalSignActivity;
import com.valtevel.brasarex.ui.profile.evaluations.evaluations_group.EvaluationsGroupActivity;
import com.valtevel.brasarex.ui.profile.evaluations.evaluations_list.EvaluationsListActivity;
import com.valtevel.brasarex.ui.profile.evaluations.evaluations_review.EvaluationsReviewActivity;
import com.valtevel.brasarex.ui.profile.expenses.categories_list.CategoriesListActivity;
import com.valtevel.brasarex.ui.profile.privateposts.PrivatePostActivity;
import com.valtevel.brasarex.ui.profile.vacations.VacationsActivity;
import com.valtevel.brasarex.ui.reports.list_categories.ListCategoriesActivity;
import com.valtevel.brasarex.ui.wall.process.ProcessListActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.ImageLoader;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import app.binding.ProfileHeaderBinding;
import app.callbacks.ActionCallbackAdapter;
import app.stories.CardCallback;
import profile.ProfileDashboard;
import app.dialogs.DialogHelper;
import app.feed.WallCardListener;
import chips.ChipHelper;
import helpers.AvatarHelper;
import infolist.InfoList;
import app.popup.OptionRequest;
import app.popup.PopupScreen;
import app.popup2.PopupOptionType;
import quarantine.QuarantineCardView;
import app.share.SharePopup;
import app.tabs2.TabScreen;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileHeaderHolder extends RecyclerView.ViewHolder implements ProfileView, WallCardListener, InfoList.AttachCallback {

    private Context context;
    private final ProfileHeaderBinding binding;
    private Activity activity;
    private ProfileDashboard profileCard;
    private QuarantineCardView quarantineCard;
    private HeaderListener listener;
    private CardCallback toaster;
    private ProfileActions actions;
    /**
     * True from bindHeader until the availability tooltip has been shown; while it is true,
     * setAvailability registers a one-shot layout listener.
     */
    private boolean bound;

    /**
     * Set from outside through setPendingAvatarUpdate; it must be true at the moment the icon is
     * laid out for the tooltip to appear on its own.
     */
    private boolean pendingAvatarUpdate = false;

    /**
     * Implemented by the host screen; the holder does not crop, switch tabs, open help or
     * settings, or show messages itself, but hands each of these to this listener.
     */
    public interface HeaderListener {
        void startIntent(Intent intent);

        void openSettingsPanel(RelativeLayout viewSource);

        void openHelp();

        void openTabAt(int position);

        void cropImage(Uri tempUri, int width, int height, boolean lockAspectRatio, int requestCode);

        void startActivityAnimated(Intent intent, RelativeLayout viewSource);

        void showMessage(String messageText);

        void finishLoading();

        void openRanking(RelativeLayout viewSource);

        void openWallFeed(RelativeLayout viewSource);
    }

    /**
     * Only the binding is set here; context, activity, listener, toaster and actions stay null
     * until bindHeader runs.
     */
    public ProfileHeaderHolder(ProfileHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Lets code that holds only the item view reach this holder through getTag.
     */
    public void tagItemView() {
        itemView.setTag(this);
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void showErrorMessage(String imageUrl) {
        // The argument is loaded as an image URL into the cover image, with the request manager
        // taken from the application context.
        ImageLoader.getRequestManager(context.getApplicationContext()).load(imageUrl).into(binding.coverImage);
    }

    @Override
    public void showPhotos(ArrayList photos) {
        // Opens the full-screen gallery with the avatar as the source view; showProfileImages
        // below does the same from the cover image.
        FullScreenImageGalleryActivity.startWithImages(activity, photos, binding.avatarImage, false, 0, 0);
    }

    @Override
    public void showProfileImages(ArrayList photos) {
        FullScreenImageGalleryActivity.startWithImages(activity, photos, binding.coverImage, false, 0, 0);
    }

    @Override
    public void showCoverImage(String coverUrl) {
        // Reloads through actions.refreshFeed. Only when the host activity is a TabScreen is
        // setTitle2 given the profile's image value, read from actions.getProfile.
        refreshProfile();
        if (activity instanceof TabScreen) {
            ResponseProfile profile = actions.getProfile();
            ((TabScreen) activity).setTitle2(profile.getImage());
        }
    }

    @Override
    public void showPhotoPrompt() {
        binding.deactivatedLayout.setVisibility(View.VISIBLE);
        // SRC_ATOP tints the existing background drawable with the danger color while keeping its
        // shape.
        binding.deactivatedText.getBackground().setColorFilter(getContext().getResources().getColor(R.color.danger_dark_base), PorterDuff.Mode.SRC_ATOP);
        // The warning text comes from SessionStore, with the app name passed to
        // AppColors.replacePlaceholderX.
        binding.deactivatedText.setText(AppColors.replacePlaceholderX(SessionStore.getText("DEACTIVATED_USER_PROFILE_WARNING"),
                getContext().getResources().getString(R.string.app_name)));
    }

    @Override
    public void showDocument(RelativeLayout viewSource) {
        Intent intent = new Intent(activity, EvaluationsGroupActivity.class);
        intent.putExtra("start_animated", true);
        listener.startActivityAnimated(intent, viewSource);
    }

    @Override
    public void showCroppedImage(Uri imageUri, int cropType) {
        // Types 10 and 12 crop square with the ratio locked, and type 11 crops at 480 by 163
        // without a lock. Any other type, such as 13, reaches neither branch and nothing is
        // cropped.
        if (cropType == 10 || cropType == 12)
            listener.cropImage(imageUri, 1, 1, true, cropType);

        if (cropType == 11)
            listener.cropImage(imageUri, 480, 163, false, cropType);

    }

    @Override
    public void setSkillsText(String skillsText) {
        binding.skillsLabel.setText(skillsText);
    }

    @Override
    public void showLink(RelativeLayout viewSource) {
        ResponseProfile profile = actions.getProfile();
        String fullName = profile.getName() + " " + profile.getLastName();
        Intent intent = new Intent(activity, AwardsActivity.class);
        intent.putExtra("profile_id", profile.getId());
        intent.putExtra("full_name", fullName);
        intent.putExtra("start_animated", true);
        listener.startActivityAnimated(intent, viewSource);
    }

    @Override
    public void setEditVisible(boolean visible) {
        if (visible) {
            binding.editButton.setVisibility(View.VISIBLE);
            binding.editButton.getBackground().setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.editButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCallButton(String nameText, boolean visible) {
        binding.nameBackground.setAlpha(0.3F);
        binding.nameText.setText(nameText);
        // The edit icon is hidden first and shown again only in the visible branch.
        binding.nameEditIcon.setVisibility(View.GONE);
        if (visible) {
            // The lambda captures nameText, so the dialog opens with the name given to this call.
            binding.nameContainer.setOnClickListener(view -> showNameDialog(nameText, view));
            binding.nameEditIcon.setVisibility(View.VISIBLE);
        } else {
            binding.nameContainer.setOnClickListener(null);
            binding.nameEditIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        // Opens the coworker search for this profile with mode 1 and the FOLLOWERS title;
        // showLoading does the same with mode 0 and FOLLOWING_BUTTON. Nothing happens without
        // login data, and when login data exists the profile must be non-null.
        ResponseLogin user = actions.getUserData();
        ResponseProfile profile = actions.getProfile();

        if (user != null) {
            DialogHelper.showCoworkerSearchProfile((BaseActivity) activity, user, profile.getId(), 1, SessionStore.getText("FOLLOWERS"));
        }
    }

    @Override
    public void setAvailability(boolean visible, int resultCode) {
        // Hiding returns early, so no click listener or tooltip is set up.
        if (!visible) {
            this.binding.availabilityIcon.setVisibility(View.GONE);
            return;
        }
        ResponseProfile profileEn = this.actions.getProfile();
        Drawable icon = ContextUtils.getProfileAvailabilityIcon(this.context, profileEn.getUserAvailability());

        // With no icon for the availability value, the visibility is left as it was, but the click
        // listener below is still attached.
        if (icon != null) {
            this.binding.availabilityIcon.setVisibility(View.VISIBLE);
            ImageLoader.getRequestManager(this.context.getApplicationContext()).load(icon).into(this.binding.availabilityIcon);
        }

        this.binding.availabilityIcon.setOnClickListener(view -> showAvailabilityTooltip(profileEn, view));

        // In the tooltip case this runs at most once per bindHeader, because bound is cleared only
        // after the tooltip shows. If pendingAvatarUpdate is false at layout time, the listener is
        // removed and bound stays true, so a later call registers it again.
        if (bound) {
            // Shows the availability tooltip once the icon has been laid out
            binding.availabilityIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (pendingAvatarUpdate) {
                        ChipHelper.StatusChip availabilityText = ContextUtils.getAvailabilityStatus(context, profileEn.getUserAvailability());
                        AvatarHelper.showTooltip(binding.availabilityIcon, availabilityText);
                        bound = false;
                    }
                    // Removing the listener inside the callback stops it from firing on every
                    // later layout pass.
                    binding.availabilityIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void showAvailabilityTooltip(ResponseProfile profile, View view) {
        AvatarHelper.showTooltip(view, ContextUtils.getAvailabilityStatus(context, profile.getUserAvailability()));
    }

    /**
     * Must be called before any other method. Each call replaces actions with a new
     * ProfilePresenter2, passes the followers flag to it straight away, and sets bound so the next
     * setAvailability may show the tooltip.
     */
    public void bindHeader(Context context, HeaderListener listener, boolean showFollowers, Activity activity, CardCallback toaster) {
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        this.toaster = toaster;
        this.bound = true;
        this.actions = new ProfilePresenter2(this);
        actions.setFollowersVisible(showFollowers);
    }

    @Override
    public void showImage(RelativeLayout viewSource) {
        Intent intent = new Intent(activity, ProcessListActivity.class);
        listener.startActivityAnimated(intent, viewSource);
    }

    @Override
    public void showBanner(RelativeLayout viewSource) {
        listener.openWallFeed(viewSource);
    }

    private void onSectionClicked(ExternalContent content, Bundle bundle) {
        openExternalContent(content);
    }

    @Override
    public void showExternalContent(RelativeLayout viewSource, ExternalContent content) {
        // With two or more sections a popup lists them; one section or none falls through to
        // opening the content itself.
        if (content.getSections() != null && content.getSections() != null && content.getSections().size() > 1) {
            ArrayList options = new ArrayList<>();
            for (ExternalContent section : content.getSections()) {
                PopupOptionType type = PopupOptionType.OPTION_DEFAULT;
                // Each row uses the default option type and the section's name, id and icon tinted
                // black_100, and opens that section when chosen.
                options.add(new OptionRequest(new PopupOption(type, section.getName(), section.getId(), "",
                        section.getIcon(), getContext().getResources().getColor(R.color.black_100)), type,
                        section.getId(), null, bundle -> onSectionClicked(section, bundle)));
            }
            new PopupScreen(getActivity(), viewSource).showOptionsWithFlag(options, true);
            return;
        }
        openExternalContent(content);
    }

    @Override
    public void finishLoading() {
        listener.finishLoading();
    }

    /**
     * Reached from the follow button's click listener set in setActionButtons; it asks actions for
     * the photo options.
     */
    private void onAvatarClick(View view) {
        actions.openPhotoOptions();
    }

    private boolean onAvatarLongClick(View view) {
        actions.hideProgress();
        // Returning true consumes the long click, so a normal click is not also delivered.
        return true;
    }

    /**
     * Reached from the avatar edit button set up in setAvatarImage.
     */
    private void onCoverClick(View view) {
        actions.showDialog();
    }

    @Override
    public void startActivityIntent(Intent intent) {
        getActivity().startActivity(intent);
    }

    /**
     * There are three routes. An installed app with the given package is launched. Otherwise a
     * view intent is used for the store URL, or nothing happens if there is none. Content without an
     * external app opens in ExternalContentActivity.
     */
    private void openExternalContent(ExternalContent content) {
        if (content.getExternalApp() != null) {
            ExternalApp app = content.getExternalApp();
            if (!TextUtils.isEmpty(app.getIdentifier())) {
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(app.getIdentifier());
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    if (TextUtils.isEmpty(app.getUrlStore())) {
                        return;
                    }
                    intent.setData(Uri.parse(app.getUrlStore()));
                }
                // Each external launch first sets the shared static
                // AndroidApplication.instanceCount to 1; the in-app ExternalContentActivity route
                // leaves it unchanged.
                AndroidApplication.instanceCount = 1;
                listener.startIntent(intent);

            } else if (!TextUtils.isEmpty(app.getUrlStore())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(app.getUrlStore()));
                AndroidApplication.instanceCount = 1;
                listener.startIntent(intent);
            }
        } else {
            Intent intent = new Intent(getContext(), ExternalContentActivity.class);
            Bundle bundle = new Bundle();
            // The whole content travels under the external_content key, so ExternalContent must be
            // Serializable.
            bundle.putSerializable("external_content", content);
            intent.putExtras(bundle);
            listener.startIntent(intent);
        }
    }

    @Override
    public void setProfileMode(int type) {
        // Offers the picker types 101, 103 and 107. Either result records the upload type first
        // and then passes the image to setAvatar.
        ArrayList<Integer> items = new ArrayList<>(Arrays.asList(101, 103, 107));
        new AttachPicker.Builder(
                activity,
                items, 3,
                1, 1, 1, true, false
        ).setListener(new ActionCallbackAdapter() {
            @Override
            public void onUsersRemoved(ArrayList photoUris) {
                actions.setUploadType(type);
                // Only the first URI is used; an empty list would make get(0) throw
                // IndexOutOfBoundsException.
                actions.setAvatar((Uri) photoUris.get(0));
            }

            @Override
            public void onCapturedImage(Uri imageUri) {
                actions.setUploadType(type);
                actions.setAvatar(imageUri);
            }
        }).start();
    }

    /**
     * Reached from the cover image click set in setCoverImage.
     */
    private void onFollowersClick(View view) {
        actions.showFollowers();
    }

    /**
     * Reached from the cover image long click; returning true consumes it.
     */
    private boolean onFollowersLongClick(View view) {
        actions.openPhotoPicker();
        return true;
    }

    @Override
    public void showFooter(RelativeLayout viewSource) {
        Intent intent = new Intent(activity, CategoriesListActivity.class);

        intent.putExtra("start_animated", true);
        listener.startActivityAnimated(intent, viewSource);
    }

    @Override
    public void clearContent() {
        // Switches the host to tab 2; hideAll below switches to tab 1.
        listener.openTabAt(2);
    }

    @Override
    public void navigateToEdit() {
        // A finishing or destroyed activity is skipped, so the toaster is asked to switch to view
        // mode 20 only while the screen is still alive.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            toaster.setViewMode(20);

        }
    }

    public void updateProfile(ResponseProfile profile) {
        actions.setProfile(profile);
    }

    @Override
    public void showVideo(RelativeLayout viewSource) {
        ResponseProfile profile = actions.getProfile();

        Intent intent = new Intent(activity, ProfileOptionDetailActivity.class);
        // Passes the full profile and, separately, its documents, along with origin type 202 and
        // the animated-start flag.
        intent.putExtra("profile_data", profile);
        intent.putExtra("profile_documents", profile.getDocuments());
        intent.putExtra("origin_type", 202);
        intent.putExtra("start_animated", true);
        listener.startActivityAnimated(intent, viewSource);
    }

    @Override
    public void showComments(RelativeLayout viewSource) {
        Intent intent = new Intent(activity, EvaluationsListActivity.class);
        intent.putExtra("start_animated", true);
        listener.startActivityAnimated(intent, viewSource);
    }

    @Override
    public void updateUserInfo(UserInfo info) {
        actions.setUserInfo(info);
    }

    @Override
    public void showSummary(RelativeLayout viewSource) {
        listener.openHelp();
    }

    @Override
    public void hideAll() {
        listener.openTabAt(1);
    }

    public void uploadPhoto(Uri uri) {
        actions.uploadPhotoFrom(uri);
    }

    @Override
    public void showTitle(RelativeLayout viewSource) {
        listener.openSettingsPanel(viewSource);
    }

    @Override
    public void showTags(RelativeLayout viewSource) {
        Intent intent = new Intent(activity, VacationsActivity.class);

        intent.putExtra("start_animated", true);
        listener.startActivityAnimated(intent, viewSource);
    }

    @Override
    public void showEmptyState(RelativeLayout viewSource) {
        Intent intent = new Intent(activity, ListCategoriesActivity.class);

        intent.putExtra("start_animated", true);
        listener.startActivityAnimated(intent, viewSource);
    }

    @Override
    public void showEvent(RelativeLayout viewSource) {
        listener.startActivityAnimated(actions.getProfileIntent(), viewSource);
    }

    @Override
    public void showAttachments(RelativeLayout viewSource) {
        Intent intent = new Intent(activity, EvaluationsReviewActivity.class);
        intent.putExtra("start_animated", true);
        listener.startActivityAnimated(intent, viewSource);
    }

    /**
     * Must be set before the icon's next layout pass for the tooltip in setAvailability to show.
     */
    public void setPendingAvatarUpdate(boolean pending) {
        pendingAvatarUpdate = pending;
    }

    @Override
    public void showOwnProfileData(ResponseProfile profile, ResponseLogin userData) {
        // Reuses the quarantine card when one exists and the container has children; otherwise
        // builds and adds a new one. Both paths act only when the config's quarantined value is 0,
        // so any other value leaves the container unchanged.
        if (binding.cardsContainer.getChildCount() != 0 && quarantineCard != null) {
            if (userData.getConfig().getQuarantined() == 0) {
                quarantineCard.updateProfile(profile, userData);
            }
        } else {
            if (userData.getConfig().getQuarantined() == 0) {
                quarantineCard = new QuarantineCardView(context, profile, userData, this);
                binding.cardsContainer.addView(quarantineCard);
            }
        }
    }

    private void openProfileDialog(String message, View anchor) {
        ResponseProfile profile = actions.getProfile();
        new SharePopup(getContext(), anchor, "profile", message, null, profile.getId(), false);
    }

    @Override
    public void showProfileData(ResponseProfile profile, ResponseLogin user) {
        // cardsContainer also holds the quarantine card, so the child count alone cannot tell
        // whether profileCard exists. For example, a first call with an empty container adds a new
        // dashboard, and a later call with profileCard set updates it in place. If only the
        // quarantine card was added, childCount is 1 but profileCard is null, so a dashboard is
        // created.
        if (binding.cardsContainer.getChildCount() != 0 && profileCard != null) {
            profileCard.updateProfile(profile, user);
        } else {
            profileCard = new ProfileDashboard(context, activity, profile, user, this);
            binding.cardsContainer.addView(profileCard);
        }
    }

    @Override
    public void showUserInfoList(ArrayList entries) {
        // Passes this holder as the list's attach callback, with white_100 as the color resource.
        binding.userInfoList.setItems(entries, R.color.white_100, this);
        binding.userInfoList.setVisibility(View.VISIBLE);
    }

    @Override
    public void setActionButtons(boolean isOwnProfile, boolean isFollowed, boolean isAvailabilityEnabled) {
        // The follow button shows only when isOwnProfile is true and isAvailabilityEnabled is
        // false. For example, (true, any, true) and (false, any, false) both hide it.
        if (!isOwnProfile || isAvailabilityEnabled) {
            binding.followButton.setVisibility(View.GONE);
            return;
        }
        binding.followButton.setVisibility(View.VISIBLE);
        binding.followButton.setFollowing(isFollowed);
        binding.followButton.setOnClickListener(view -> onAvatarClick(view));
    }

    @Override
    public void showTextBody(RelativeLayout viewSource) {
        // The private post intent is built from the source view's context, not from the stored
        // activity.
        listener.startActivityAnimated(PrivatePostActivity.createIntent(viewSource.getContext()), viewSource);
    }

    @Override
    public void showLikes(RelativeLayout viewSource) {
        listener.openRanking(viewSource);
    }

    @Override
    public void setOwnProfile(boolean isOwnProfile) {
        if (isOwnProfile) {
            binding.cardsContainer.setVisibility(View.VISIBLE);
        } else {
            binding.cardsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPoll(RelativeLayout viewSource) {
        Intent intent = new Intent(activity, DigitalSignActivity.class);

        intent.putExtra("start_animated", true);
        listener.startActivityAnimated(intent, viewSource);
    }

    @Override
    public void showLoading() {
        ResponseLogin user = actions.getUserData();
        ResponseProfile profile = actions.getProfile();
        if (user != null) {
            DialogHelper.showCoworkerSearchProfile((BaseActivity) activity, user, profile.getId(), 0, SessionStore.getText("FOLLOWING_BUTTON"));
        }
    }

    public void setCoverImages(Uri coverImage, Uri avatarImage) {
        actions.setCoverImagesFrom(coverImage, avatarImage);
    }

    public ArrayList buildAttachOptions(String optionImage, String selectedImage) {
        // Labels the first option with the company name when a login instance exists, and with the
        // app name otherwise; getCompany must then be non-null.
        String appName = this.getActivity().getString(R.string.app_name);
        ResponseLogin user = ResponseLogin.getInstance(this.context);

        String displayName = appName;
        if (user != null) {
            displayName = user.getCompany().getName();
        }

        ArrayList options = new ArrayList();
        // Ids 27 and 31 are the values that onPositionSelected in showContactInfo checks. Each
        // option is added only for a non-empty image string, so the list holds zero to two
        // entries.
        if (!TextUtils.isEmpty(optionImage)) {
            AttachMenuView.AttachOption option1 = new AttachMenuView.AttachOption(27, optionImage, displayName, false, null);
            options.add(option1);
        }

        if (!TextUtils.isEmpty(selectedImage)) {
            AttachMenuView.AttachOption option2 = new AttachMenuView.AttachOption(31, selectedImage, SessionStore.getText("PROFILE_MICROSOFT"), false, null);
            options.add(option2);
        }

        return options;
    }

    @Override
    public void showMessage(String message) {
        listener.showMessage(message);
    }

    public void refreshProfile() {
        actions.refreshFeed();
    }

    @Override
    public void showContactInfo(String cameraImage, String galleryImage) {
        ArrayList<Integer> items = new ArrayList<>(Arrays.asList(101, 103));

        ArrayList options = buildAttachOptions(cameraImage, galleryImage);
        // Two fixed types plus zero to two custom options give 2 to 4 entries. Only 4 exceeds 3,
        // so with both images present the call is setGridSize(3, 2), and otherwise it is
        // setGridSize(3, 1).
        int total = items.size() + options.size();

        AttachPicker.Builder builder = new AttachPicker.Builder(activity);
        builder.setTypes(items);
        builder.setCustomOptions(options);
        builder.setGridSize(3, total > 3 ? 2 : 1);
        builder.setMaxCounts(1, 1);
        builder.setVisibleTypes(true, false);
        builder.setListener(new ActionCallbackAdapter() {
            @Override
            public void onUsersRemoved(ArrayList items) {
                // Picked or captured images use upload type 10, and only the first picked URI is
                // used.
                actions.setUploadType(10);
                actions.setAvatar((Uri) items.get(0));
            }

            @Override
            public void onCapturedImage(Uri imageUri) {
                actions.setUploadType(10);
                actions.setAvatar(imageUri);
            }

            @Override
            public void onPositionSelected(Integer position) {
                // Position 27 parses the cameraImage string as a URI and sets it with upload type
                // 12, 31 clears the photo, and any other position is ignored.
                if (position.intValue() == 27) {
                    actions.setUploadType(12);
                    actions.setAvatar(Uri.parse(cameraImage));
                } else if (position.intValue() == 31) {
                    actions.clearPhoto();
                }
            }
        });
        builder.start();
    }

    /**
     * Only the first value from the dialog is forwarded to actions.setName.
     */
    private void updateUserName(String newName, String newLastName) {
        actions.setName(newName);
    }

    private void showNameDialog(String currentName, View view) {
        // Opens the edit dialog with the localized title and label, the current name filled in and
        // mode 1; the callback receives two values.
        DialogHelper.showEditDialog((BaseActivity) activity, SessionStore.getText("CHANGE_USER_NAME"),
                SessionStore.getText("NAME"), currentName, 1,
                (newName, newLastName) -> updateUserName(newName, newLastName));
    }

    @Override
    public void setAvatarImage(String imageUrl, boolean isEditable) {
        ImageLoader.getRequestManager(context.getApplicationContext()).load(imageUrl).into(binding.avatarImage);
        // The long-click listener is attached on every call. The edit button gets a click listener
        // only when editable, and hiding the button leaves any earlier listener in place.
        binding.avatarImage.setOnLongClickListener(view -> onAvatarLongClick(view));
        if (isEditable) {
            binding.avatarEditButton.setOnClickListener(view -> onCoverClick(view));
            binding.avatarEditButton.setVisibility(View.VISIBLE);
        } else {
            binding.avatarEditButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCoverImage(String imageUrl, boolean isClickable, boolean isLongClickable) {
        ImageLoader.getRequestManager(context.getApplicationContext()).load(imageUrl).into(binding.coverImage);
        // Listeners are added only when a flag is true and are not cleared when it is false, so a
        // listener from an earlier call remains.
        if (isClickable) {
            binding.coverImage.setOnClickListener(view -> onFollowersClick(view));
        }

        if (isLongClickable) {
            binding.coverImage.setOnLongClickListener(view -> onFollowersLongClick(view));
        }
    }

    @Override
    public void setUserName(String userName, boolean showDialog) {

        // userName is not displayed here; it becomes the message of the share popup opened from
        // the share button.
        if (showDialog) {
            binding.shareButton.setVisibility(View.VISIBLE);
            binding.shareButton.setOnClickListener(view -> openProfileDialog(userName, view));
        } else {
            binding.shareButton.setVisibility(View.GONE);
        }
    }
}
