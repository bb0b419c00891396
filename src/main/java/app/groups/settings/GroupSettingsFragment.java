/*
 * Renders and edits one group's settings screen: the presenter built in onCreateView from the
 * "group" argument pushes state in through the GroupSettingsScreen setters, and user actions on
 * switches, dialogs and menus become presenter calls. Setters attach click and checked-change
 * listeners as they show controls, so a control becomes interactive only once the presenter has
 * shown it. Image changes run pick, then crop, then upload, with cropMode remembering across those
 * asynchronous steps whether the avatar or the cover is being changed. openGroupDetail confirms
 * and returns the group with result code 130, while the block, silence and unblock options finish
 * the host with RESULT_OK.
 */
package app.groups.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.customviews.attach.AttachPicker;
import com.valtevel.brasarex.ui.cropper.CropperActivity;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity;
import com.valtevel.brasarex.ui.multimedia.MultimediaActivity;
import com.valtevel.brasarex.ui.settings.content_home.ContentHomeActivity;
import com.valtevel.brasarex.ui.settings_notifications.SettingsNotificationsActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.ImageLoader;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.SettingsGroupBinding;
import app.callbacks.ActionCallbackAdapter;
import app.dialogs.DialogHelper;
import app.home.CategoryListener;
import app.image.ActivityImageRequestBuilder;
import app.popup.OptionRequest;
import app.popup.PopupScreen;
import app.popup2.PopupOptionType;
import app.storage2.PictureStore;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupSettingsFragment extends BaseFragment implements GroupSettingsScreen {

    /**
     * Created in onCreateView from this fragment and its arguments; every handler below delegates
     * to it and is attached only after it exists.
     */
    private GroupSettingsView presenter;

    private SettingsGroupBinding binding;

    /**
     * Set only through newInstance and handed back unchanged by getCategoryPresenter.
     */
    private CategoryListener callback;

    /**
     * Set to 1451 by onAvatarClick or 1450 by onCoverPhotoClick before pickImage runs; startCrop
     * and onCropResult read it later, so it must keep its value until the crop result returns.
     */
    private int cropMode;
    // Ignores the selection event fired when the adapter is first attached.
    private boolean spinnerReady = false;

    /**
     * Lets the tinted arrow beside the spinner open it as if the spinner itself had been tapped.
     */
    private void onSpinnerIconClick(View unused) {
        binding.restrictionSpinner.performClick();
    }

    private void onAvatarClick(View unused) {
        cropMode = 1451;
        pickImage();
    }

    /**
     * Opens the attachment picker with option codes 101, 103 and 107; both the captured-image
     * callback and the list callback forward a single Uri to startCrop, the list callback taking
     * its first entry.
     */
    private void pickImage() {
        ArrayList<Integer> options = new ArrayList<>(Arrays.asList(101, 103,
                107));
        new AttachPicker.Builder(getActivity(), options, 3, 1, 1, 1, true, false).setListener(new ActionCallbackAdapter() {
            @Override
            public void onCapturedImage(Uri uri) {
                startCrop(uri);
            }

            @Override
            public void onUsersRemoved(ArrayList uris) {
                startCrop((Uri) uris.get(0));
            }
        }).start();
    }

    /**
     * Unblock, silence and block all just close the host through finishActivity; the Bundle
     * carrying the user's id and name is not read here.
     */
    private void onUnblockOption(Bundle b) {
        finishActivity();
    }

    private void onSilenceOption(Bundle b) {
        finishActivity();
    }

    private void onBlockOption(Bundle b) {
        finishActivity();
    }

    /**
     * Runs from layoutBlockUser with the user id and name captured by setProfileEnabled.
     */
    private void onOptionClick(String userId, String userName, View v) {
        presenter.showPostMenu(v, userId, userName);
    }

    private void onCoverPhotoClick(View v) {
        cropMode = 1450;
        pickImage();
    }

    /**
     * Cover and avatar clicks both open the gallery with the unsized URL, not the sized variant
     * loaded into the view.
     */
    private void onCoverImageClick(String imageUrl, View view) {
        openGallery(imageUrl);
    }

    /**
     * Chat-history switch: recolors it to match the new state and sends that state to
     * setPublishRestriction.
     */
    private void onFeatureToggled(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            CommonUtils.tintSwitch(binding.chatHistorySwitch, CommonUtils.accentColor);
        } else {
            CommonUtils.tintSwitch(binding.chatHistorySwitch, androidx.core.content.ContextCompat.getColor(requireContext(), R.color.neutral_secondary));
        }
        presenter.setPublishRestriction(isChecked);
    }

    /**
     * Turning chat on is applied at once. Turning it off is applied at once only when
     * presenter.isPersonal is true; otherwise a confirm dialog decides, and its cancel button puts
     * the switch back on.
     */
    private void onMemberToggled(CompoundButton unused, boolean isOn) {

        if (isOn) {
            CommonUtils.tintSwitch(binding.showChat, CommonUtils.accentColor);
            binding.layoutRestriction.setVisibility(View.VISIBLE);
            presenter.setPublicFlag(isOn);
            return;
        }

        if (!presenter.isPersonal()) {
            showDisableChatDialog(isOn);
            return;
        }

        setChatEnabledUi(isOn);
    }

    private void onMembersClick(View v) {
        presenter.showShareMenu(v);
    }

    /**
     * Handler for visibilitySelector: recolors the switch and passes the new state to
     * updatePersonalPermission.
     */
    private void onNotificationsToggled(CompoundButton unused, boolean isOn) {

        if (isOn) {
            CommonUtils.tintSwitch(binding.visibilitySelector, CommonUtils.accentColor);
        } else {
            CommonUtils.tintSwitch(binding.visibilitySelector, androidx.core.content.ContextCompat.getColor(requireContext(), R.color.neutral_secondary));
        }
        presenter.updatePersonalPermission(isOn);
    }

    /**
     * Returns the group to the caller under "group" with result code 130, then finishes; nothing
     * happens while the fragment is detached.
     */
    private void onExitConfirm(CompanyArea category, DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("group", category);
        if (getActivity() != null) {
            getActivity().setResult(130, intent);
            getActivity().finish();
        }
    }

    /**
     * Accepting the leave warning only calls presenter.leaveGroup; the dialog arguments are
     * unused.
     */
    private void onClearConfirm(DialogInterface dialog, int which) {
        presenter.leaveGroup();
    }

    private void onAvatarImageClick(String imageUrl, View view) {
        openGallery(imageUrl);
    }

    /**
     * Opens an edit dialog prefilled with the shown name; saveName keeps the first returned text
     * as the new name and ignores the second.
     */
    private void onNameEditClick(View view) {
        DialogHelper.showEditDialog((BaseActivity) getActivity(), SessionStore.getText("CHANGE_GROUP_NAME"), " ", binding.nameGroup.getText().toString(),
                1, (text0, text1) -> saveName(text0, text1));
    }

    private void saveName(String text0, String text1) {
        presenter.updateGroupName(text0);
    }

    /**
     * Same flow as name editing: the first returned text goes to updateDescription and the second
     * is ignored.
     */
    private void onDescriptionEditClick(View view) {
        DialogHelper.showEditDialog((BaseActivity) getActivity(), SessionStore.getText("CHANGE_GROUP_DESCRIPTION"), " ",
                binding.descriptionGroup.getText().toString(), 1, (text0, text1) -> saveDescription(text0, text1));
    }

    private void saveDescription(String text0, String text1) {
        presenter.updateDescription(text0);
    }

    /**
     * isOn is the false value captured when the switch was turned off, so confirming applies the
     * off state.
     */
    private void onDisableChatConfirm(boolean isOn, DialogInterface dialog, int which) {
        setChatEnabledUi(isOn);
    }

    /**
     * Cancel checks the switch again through setCheckedSilently and restores the accent tint.
     */
    private void onDisableChatCancel(DialogInterface dialog, int which) {
        binding.showChat.setCheckedSilently(true, false);
        CommonUtils.tintSwitch(binding.showChat, CommonUtils.accentColor);
    }

    /**
     * The body is DISABLED_CHAT_INFO with its placeholder replaced by the title; appending ""
     * turns the title into a String, so a null title prints as "null".
     */
    private void showDisableChatDialog(boolean isOn) {
        DialogHelper.showConfirmCancelableTwo((BaseActivity) getActivity(), SessionStore.getText("DISABLED_CHAT"),
                CommonUtils.replacePlaceholderX(SessionStore.getText("DISABLED_CHAT_INFO"), presenter.getTitle() + ""), SessionStore.getText("DISABLED"),
                SessionStore.getText("CANCEL"), (dialog, which) -> onDisableChatConfirm(isOn, dialog, which),
                (dialog, which) -> onDisableChatCancel(dialog, which), false);
    }

    /**
     * Handles only result code 144 with data present. The file name under "cropped_uri" is
     * resolved through PictureStore to a file Uri, then uploaded as "grouping" when cropMode is
     * 1451 and as "headers" otherwise; these are the two type strings onUploadFinished matches to
     * update the icon or the header.
     */
    private void onCropResult(androidx.activity.result.ActivityResult a) {

        if (a.getResultCode() == 144) {
            Intent intent = a.getData();
            if (intent != null) {
                String fileName = intent.getStringExtra("cropped_uri");
                PictureStore storage = new PictureStore(getActivity());
                Uri uri = Uri.fromFile(storage.getFile(fileName));
                String type = cropMode == 1451 ? "grouping" : "headers";
                presenter.uploadImage(uri, type);
            }
        }
    }

    /**
     * Passes 1,1 to the cropper for cropMode 1451 and 480,163 for 1450; any other cropMode starts
     * no crop, and onCropResult receives the outcome.
     */
    private void startCrop(Uri uri) {
        if (cropMode == 1451) {
            CropperActivity.startFromFragment(this, uri, 1, 1, false, a -> onCropResult(a));
        }
        if (cropMode == 1450) {
            CropperActivity.startFromFragment(this, uri, 480, 163, false, a -> onCropResult(a));
        }
    }

    /**
     * Applies the off state on both callers: greys the switch, calls scrollToCategory, hides the
     * restriction row and sends isOn (false there) to setPublicFlag.
     */
    private void setChatEnabledUi(boolean isOn) {
        CommonUtils.tintSwitch(binding.showChat, androidx.core.content.ContextCompat.getColor(requireContext(), R.color.neutral_secondary));
        presenter.scrollToCategory();
        binding.layoutRestriction.setVisibility(View.GONE);
        presenter.setPublicFlag(isOn);
    }

    /**
     * Opens notification settings for this group, passing the group's id as "area_id".
     */
    private void openNotificationSettings(View v) {
        Intent intent = new Intent(getActivity(), SettingsNotificationsActivity.class);
        intent.putExtra("area_id", presenter.getGroup().getId());
        startActivity(intent);
    }

    private void onMultimediaClick(View v) {
        Intent intent = new Intent(getActivity(), MultimediaActivity.class);
        intent.putExtra("area", presenter.getGroup());
        startActivity(intent);
    }

    /**
     * Differs from onMultimediaClick only by the extra "type" set to 2.
     */
    private void onDocsClick(View v) {
        Intent intent = new Intent(getActivity(), MultimediaActivity.class);
        intent.putExtra("area", presenter.getGroup());
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    private void onContentHomeClick(View v) {
        startActivity(new Intent(getActivity(), ContentHomeActivity.class));
    }

    /**
     * Wires the rows whose handlers need no state pushed by the presenter. Content home is shown
     * and clickable only when presenter.canEditGroup is true, which is why this must run after the
     * presenter is built.
     */
    private void setupListeners() {

        binding.layoutNotifications.setOnClickListener(v -> openNotificationSettings(v));

        if (presenter.canEditGroup()) {
            binding.layoutContentHome.setVisibility(View.VISIBLE);
            binding.layoutContentHome.setOnClickListener(v -> onContentHomeClick(v));
        } else {
            binding.layoutContentHome.setVisibility(View.GONE);
        }

        binding.layoutMultimedia.setOnClickListener(v -> onMultimediaClick(v));
        binding.layoutDocuments.setOnClickListener(v -> onDocsClick(v));
    }

    /**
     * Sizes the header from the screen width, then positions the avatar relative to that height.
     */
    private void adjustHeaderLayout() {

        int headerHeight = (int) CommonUtils.scaleFactor(ContextUtils.getScreenWidth(getContext()));

        ViewGroup.LayoutParams params2 = binding.layoutHeader.getLayoutParams();
        params2.height = headerHeight;
        binding.layoutHeader.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = binding.groupHeader.getLayoutParams();
        params3.height = headerHeight;

        // The copied params keep the avatar's size; margins place it 12dp from the left with a top
        // margin of header height minus 50dp. Example: a 400px header with 50dp at 150px (density
        // 3) gives a top margin of 250px.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(binding.imageGroup.getLayoutParams());
        marginParams.setMargins(ContextUtils.dpToPx(12), headerHeight - ContextUtils.dpToPx(50), 0, 0);

        // RelativeLayout params built from margin params keep the size and margins, but no layout
        // rules from the old params.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
        binding.imageGroup.setLayoutParams(layoutParams);
    }

    /**
     * Wraps the URL as the only MultimediaFile, with its extension taken from the URL, and passes
     * groupHeader to the gallery for both avatar and cover images.
     */
    private void openGallery(String url) {
        ArrayList<MultimediaFile> files = new ArrayList<>();
        files.add(new MultimediaFile(url, CommonUtils.getExtensionFromUrl(url), true));
        FullScreenImageGalleryActivity.startWithImages(getActivity(), files, binding.groupHeader, false, 0, 0);
    }

    /**
     * Shows the chat row only when isVisible is true; isAdmin is not read. The checked-change
     * listener is attached after the initial setChecked, so on a first call, restoring the state
     * does not reach onMemberToggled.
     */
    @Override
    public void setChatOptions(boolean isVisible, boolean canChat, int selectedCategory, boolean isAdmin) {

        if (isVisible) {

            binding.layoutChat.setVisibility(View.VISIBLE);

            if (canChat) {
                binding.showChat.setChecked(true);
                CommonUtils.tintSwitch(binding.showChat, CommonUtils.accentColor);
                // selectedCategory is a position in the list given to setCategoryList, not an area
                // id. Re-selecting the shown entry would report it as the user's pick again.
                if (binding.restrictionSpinner.getSelectedItemPosition() != selectedCategory) {
                    binding.restrictionSpinner.setSelection(selectedCategory);
                }

            } else {

                binding.showChat.setChecked(false);
                CommonUtils.tintSwitch(binding.showChat, androidx.core.content.ContextCompat.getColor(requireContext(), R.color.neutral_secondary));
            }

            binding.showChat.setOnCheckedChangeListener((b, visible) -> onMemberToggled(b, visible));

        } else {
            binding.layoutChat.setVisibility(View.GONE);
        }
    }

    @Override
    public CategoryListener getCategoryPresenter() {
        return callback;
    }

    @Override
    public void finishLoading() {
        hideLoading();
    }

    @Override
    public void showMessage(String message) {
        setPendingMessage(message);
        showPendingMessage();
    }

    /**
     * Errors go to the host BaseActivity and are dropped while the fragment is detached.
     */
    @Override
    public void errorService(HappyException e) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(e);
        }
    }

    /**
     * Shows a one-button confirmation; only accepting it runs onExitConfirm with the given group.
     */
    @Override
    public void openGroupDetail(CompanyArea category) {
        DialogHelper.showConfirmDialog((BaseActivity) getActivity(), "", SessionStore.getText("EXIT_PRIVATE_GROUP_OK"),
                SessionStore.getText("ACCEPT"), (dialog, which) -> onExitConfirm(category, dialog, which));
    }

    /**
     * Builds the user menu from the three flags, in unblock, silence, block order; report is
     * always added last and has no handler. All options share one Bundle holding user_name_block
     * and user_id_block. Example: canUnblock false with the other two true gives silence, block,
     * report.
     */
    @Override
    public void showMenu(View v, String userId, String userName, boolean canUnblock, boolean canSilence, boolean canBlock) {
        ArrayList<OptionRequest> options = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("user_name_block", userName);
        bundle.putString("user_id_block", userId);
        if (canUnblock) {
            options.add(new OptionRequest(PopupOptionType.OPTION_UNBLOCK, bundle, b -> onUnblockOption(b)));
        }
        if (canSilence) {
            options.add(new OptionRequest(PopupOptionType.OPTION_SILENCE, bundle, b -> onSilenceOption(b)));
        }
        if (canBlock) {
            options.add(new OptionRequest(PopupOptionType.OPTION_BLOCK, bundle, b -> onBlockOption(b)));
        }
        options.add(new OptionRequest(PopupOptionType.OPTION_REPORT, bundle, null));

        new PopupScreen(getActivity(), v).showOptionsList(options);
    }

    /**
     * An empty or null description hides the whole row; otherwise the text is shown, and
     * isEditable decides whether the pencil and edit click appear.
     */
    @Override
    public void setDescription(String description, boolean isEditable) {
        if (TextUtils.isEmpty(description)) {
            binding.layoutDescription.setVisibility(View.GONE);
        } else {
            binding.descriptionGroup.setText(description);
            if (isEditable) {
                binding.pencilDescription.setVisibility(View.VISIBLE);
                binding.layoutDescription.setOnClickListener(v -> onDescriptionEditClick(v));
            } else {
                binding.pencilDescription.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the 200x200 variant built by ImageUrlUtils, while a click opens the original URL.
     */
    @Override
    public void setIcon(String iconUrl) {
        ActivityImageRequestBuilder builder = (ActivityImageRequestBuilder) ImageLoader.with(binding.imageGroup);
        builder.load(ImageUrlUtils.buildImageUrl(iconUrl, "200x200"));
        binding.imageGroup.setOnClickListener(v -> onAvatarImageClick(iconUrl, v));
    }

    /**
     * Loads the 1030x350 variant, while a click opens the original URL in the gallery.
     */
    @Override
    public void setHeaderImage(String headerUrl) {
        ActivityImageRequestBuilder builder = (ActivityImageRequestBuilder) ImageLoader.with(binding.groupHeader);
        builder.load(ImageUrlUtils.buildImageUrl(headerUrl, "1030x350"));
        binding.groupHeader.setOnClickListener(v -> onCoverImageClick(headerUrl, v));
    }

    /**
     * The name is always shown; only the pencil and the edit click depend on isEditable.
     */
    @Override
    public void setName(String name, boolean isEditable) {
        binding.nameGroup.setText(name);
        if (isEditable) {
            binding.pencilName.setVisibility(View.VISIBLE);
            binding.layoutName.setOnClickListener(v -> onNameEditClick(v));
        } else {
            binding.pencilName.setVisibility(View.GONE);
        }
    }

    /**
     * The click listener is set whether or not the row is visible, capturing this call's userId
     * and userName.
     */
    @Override
    public void setProfileEnabled(boolean isEnabled, String userId, String userName) {
        if (isEnabled) {
            binding.layoutBlockUser.setVisibility(View.VISIBLE);
        } else {
            binding.layoutBlockUser.setVisibility(View.GONE);
        }
        binding.layoutBlockUser.setOnClickListener(v -> onOptionClick(userId, userName, v));
    }

    /**
     * Shows the share button and routes its clicks to presenter.showShareMenu.
     */
    @Override
    public void resetAll() {
        binding.shareGroup.setVisibility(View.VISIBLE);
        binding.shareGroup.setOnClickListener(v -> onMembersClick(v));
    }

    /**
     * Tint follows isPublic. The listener is attached after setChecked, so on a first call,
     * restoring the state does not reach updatePersonalPermission.
     */
    @Override
    public void setPrivacyOptions(boolean isVisible, boolean isPublic) {

        if (isVisible) {
            binding.visibilitySelector.setVisibility(View.VISIBLE);
            binding.visibilitySelector.setChecked(isPublic);

            if (isPublic) {
                CommonUtils.tintSwitch(binding.visibilitySelector, CommonUtils.accentColor);
            } else {
                CommonUtils.tintSwitch(binding.visibilitySelector, androidx.core.content.ContextCompat.getColor(requireContext(), R.color.neutral_secondary));
            }
            binding.visibilitySelector.setOnCheckedChangeListener((btn, visible) -> onNotificationsToggled(btn, visible));
        } else {
            binding.visibilitySelector.setVisibility(View.GONE);
        }
    }

    /**
     * export fills the explanation text and export1 the button label; the button opens the leave
     * warning.
     */
    @Override
    public void setExitOptions(boolean isVisible, String export, String export1) {

        if (isVisible) {
            binding.layoutOut.setVisibility(View.VISIBLE);
            binding.textOut.setText(export);
            binding.buttonLeave.setText(export1);
            binding.buttonLeave.setColorButton(CommonUtils.accentColor);
            binding.buttonLeave.setClickListener(v -> showWarningDialog(v));
        } else {
            binding.layoutOut.setVisibility(View.GONE);
        }
    }

    /**
     * The warning text comes from presenter.getExitMessage, and only accepting it goes on to
     * onClearConfirm.
     */
    private void showWarningDialog(View v) {
        DialogHelper.showConfirmWithCancel((BaseActivity) getActivity(), SessionStore.getText("WARNING"), presenter.getExitMessage(),
                SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), (dialog, which) -> onClearConfirm(dialog, which));
    }

    /**
     * Same pattern as setPrivacyOptions: tint by state, and the listener is attached after
     * setChecked, so a first call does not reach setPublishRestriction.
     */
    @Override
    public void setHistoryChat(boolean visible, boolean isEnabled) {
        if (visible) {
            binding.layoutChatHistory.setVisibility(View.VISIBLE);
            binding.chatHistorySwitch.setChecked(isEnabled);

            if (isEnabled) {
                CommonUtils.tintSwitch(binding.chatHistorySwitch, CommonUtils.accentColor);
            } else {
                CommonUtils.tintSwitch(binding.chatHistorySwitch, androidx.core.content.ContextCompat.getColor(requireContext(), R.color.neutral_secondary));
            }
            binding.chatHistorySwitch.setOnCheckedChangeListener((btn, visible2) -> onFeatureToggled(btn, visible2));
        } else {
            binding.layoutChatHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides addImageGroup, whose click starts the cover flow with cropMode 1450.
     */
    @Override
    public void setPersonalVisible(boolean isVisible) {
        if (isVisible) {
            binding.addImageGroup.setVisibility(View.VISIBLE);
            binding.addImageGroup.setOnClickListener(v -> onCoverPhotoClick(v));
        } else {
            binding.addImageGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides changeImage, whose click starts the avatar flow with cropMode 1451.
     */
    @Override
    public void setPersonalOptions(boolean isVisible) {
        if (isVisible) {
            binding.changeImage.setVisibility(View.VISIBLE);
            binding.changeImage.setOnClickListener(v -> onAvatarClick(v));
        } else {
            binding.changeImage.setVisibility(View.GONE);
        }
    }

    /**
     * items must hold AreaItem objects; the spinner shows their labels and reports the chosen
     * item's id, not its position, to setCategoryRestriction. One layout serves both the closed
     * and the open spinner.
     */
    @Override
    public void setCategoryList(ArrayList items) {

        ArrayAdapter<AreaItem> adapter = new AreaSpinnerAdapter(getContext(), R.layout.spinner_item, items);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        binding.restrictionSpinner.setAdapter(adapter);

        binding.spinnerArrow.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.spinnerArrow.setOnClickListener(v -> onSpinnerIconClick(v));
        binding.restrictionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // spinnerReady is never cleared, so after the first event every selection is sent
                // to the presenter, including one made through setSelection in setChatOptions.
                if (spinnerReady) {
                    int areaId = ((AreaItem) binding.restrictionSpinner.getSelectedItem()).getId();
                    presenter.setCategoryRestriction(areaId);
                }
                spinnerReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setCreateRestrictionVisible(boolean isVisible) {
        if (isVisible) {
            binding.layoutRestriction.setVisibility(View.VISIBLE);
        } else {
            binding.layoutRestriction.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null message hides the label instead of showing blank text.
     */
    @Override
    public void setPrivacyLabel(String message) {
        if (TextUtils.isEmpty(message)) {
            binding.labelPrivateGroup.setVisibility(View.GONE);
        } else {
            binding.labelPrivateGroup.setVisibility(View.VISIBLE);
            binding.labelPrivateGroup.setText(message);
        }
    }

    @Override
    public void setInteractiveEnabled(boolean canView) {
        if (canView) {
            binding.layoutMultimedia.setVisibility(View.VISIBLE);
            binding.layoutDocuments.setVisibility(View.VISIBLE);
        } else {
            binding.layoutMultimedia.setVisibility(View.GONE);
            binding.layoutDocuments.setVisibility(View.GONE);
        }
    }

    /**
     * message only decides whether visibilityTitle is shown; its text is not set here.
     */
    @Override
    public void setOnlyGroupsMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            binding.visibilityTitle.setVisibility(View.GONE);
        } else {
            binding.visibilityTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the host with RESULT_OK unless the fragment is detached or the host is a
     * MainLeftActivity, in which case nothing is finished.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null && !(activity instanceof MainLeftActivity)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * binding is assigned first because every view method here dereferences it, and the presenter
     * must exist before setupListeners calls canEditGroup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsGroupBinding.inflate(inflater, container, false);
        presenter = new GroupSettingsPresenter(this, getArguments());
        adjustHeaderLayout();
        setupListeners();
        return binding.getRoot();
    }

    private void setCallback(CategoryListener callback) {
        this.callback = callback;
    }

    /**
     * The group travels in the arguments under "group", which onCreateView hands to the presenter;
     * the listener is set directly on the instance.
     */
    public static GroupSettingsFragment newInstance(CompanyArea group, CategoryListener categoryListener) {
        GroupSettingsFragment fragment = new GroupSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("group", group);
        fragment.setArguments(bundle);
        fragment.setCallback(categoryListener);
        return fragment;
    }
}
