/*
 * Lets the user enter a new personal group's name, description, visibility and photo, and review
 * its coworkers, while a GroupCreateController holds the data and calls back through the
 * GroupCreateView methods below to fill and update the screen. onCreate inflates the binding
 * before it builds the controller, because every callback writes to binding32. A photo goes from
 * the attach picker to the cropper, then to the controller's upload, and comes back through
 * showImageName. The activity closes with result 1701 when left by back or by the toolbar, or with
 * 1702 and the created group under "group".
 */
package com.valtevel.brasarex.ui.personal_groups.create_group.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.customviews.attach.AttachPicker;
import com.valtevel.brasarex.ui.cropper.CropperActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import binding.CreateGroupDetailBinding;
import app.callbacks.ActionCallbackAdapter;
import compat.ColorHelper;
import app.dialogs.DialogHelper;
import app.group.GroupCreateController;
import app.group.GroupCreateView;
import app.group.GroupView;
import listeners.ChangeStatusListener;
import app.res.attrs.DrawableLoader;
import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CreateGroupDetailActivity extends BaseActivity implements GroupCreateView, ChangeStatusListener {

    /**
     * Set in onCreate before the controller exists; every view callback reads it, so no callback
     * may run before onCreate.
     */
    private CreateGroupDetailBinding binding32;
    private GroupView presenter;

    /**
     * One listener instance is shared by the group image and the edit icon, and both open the
     * attach picker.
     */
    private final View.OnClickListener clickListener = this::onPhotoClicked;

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        this.binding32 = CreateGroupDetailBinding.inflate(getLayoutInflater());
        this.setContentView(this.binding32.getRoot());
        this.presenter = new GroupCreateController(this);
        // getExtras may still be null here; restoreState receives whatever it returns.
        if (this.getIntent() != null) {
            this.presenter.restoreState(this.getIntent().getExtras());
        }
        // Runs after restoreState, so whatever initView draws can use the restored extras.
        this.presenter.initView();
        this.setupToolbar();
    }

    @Override
    public void onBackPressed() {
        this.presenter.removeImage();
        // The result has to be set before super.onBackPressed, which finishes the activity;
        // otherwise the caller would not receive 1701.
        this.setResult(1701);
        super.onBackPressed();
        this.finish();
    }

    /*
     * Private methods
     */
    private void onCreateClicked(View view) {
        this.presenter.submit();
    }

    /**
     * If the controller reports a guest, turning the switch on shows a warning and forces it off.
     * That setChecked(false) calls this listener again with false, which tints the switch neutral,
     * so the switch never stays on for a guest.
     */
    private void onPublicCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (this.presenter.hasGuest()) {
                DialogHelper.showMessage(this, SessionStore.getText("WARNING"), SessionStore.getText("ALERT_GUEST_CREATE_PUBLIC_GROUP"));
                this.binding32.visibilitySwitch.setChecked(false);
            } else {
                AppColors.tintSwitch(this.binding32.visibilitySwitch, AppColors.accentColor);
            }
        } else {
            AppColors.tintSwitch(this.binding32.visibilitySwitch, ColorHelper.getColor(this, R.color.neutral_secondary));
        }
    }

    private void onPhotoClicked(View view) {
        this.showAttachPicker();
    }

    /**
     * Opens the cropper on the chosen image and passes its ActivityResult to handleCropResult.
     */
    private void startCropper(Uri sourceUri) {
        com.valtevel.brasarex.ui.cropper.CropperActivity.startForResult(
                this,
                sourceUri,
                1,
                1,
                false,
                r -> this.handleCropResult(r)
        );
    }

    private void showAttachPicker() {
        // The picker gets the action codes 101, 103 and 107; both a picked list and a camera
        // capture lead into the cropper.
        ArrayList<Integer> actionsList = new ArrayList<>(Arrays.asList
                (
                        101, 103, 107
                ));

        new AttachPicker.Builder(this, actionsList, 3, 1, 1, 1, true, false)
                .setListener(new ActionCallbackAdapter() {
                    @Override
                    public void onUsersRemoved(ArrayList attachmentUriList) {
                        // Only the first URI in the list is cropped, so the list must hold at
                        // least one item.
                        startCropper((Uri) attachmentUriList.get(0));
                    }

                    @Override
                    public void onCapturedImage(Uri capturedPicturePath) {
                        startCropper(capturedPicturePath);
                    }
                })
                .start();
    }

    private void handleCropResult(ActivityResult result) {
        // The image changes only for result code 144 with non-null data; any other code leaves it
        // as it was. The cropped URI is read as a string extra and passed to the controller to
        // upload.
        if (result.getResultCode() == 144) {
            Intent data = result.getData();
            if (data != null) {
                String croppedUri = data.getStringExtra("cropped_uri");
                this.presenter.uploadImageFile(croppedUri);
            }
        }
    }

    private void setupToolbar() {
        this.setSupportActionBar(this.binding32.toolbar);
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setTitle(SessionStore.getText("TITLE_DETAIL_PERSONAL_GROUP"));
            // If the chevron cannot be loaded, the up button keeps its default indicator and is
            // still enabled.
            Drawable icon = DrawableLoader.getDrawable(this.getResources(), R.drawable.chevron_left_line, null);
            if (icon != null) {
                icon.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(icon);
            }
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /*
     * Override methods
     */
    @Override
    public void showDefaultState() {
        // Connects the create button to onCreateClicked, which asks the controller to submit the
        // form.
        this.binding32.createButton.setColorButton(AppColors.accentColor);
        this.binding32.createButton.setClickListener(this::onCreateClicked);
        this.binding32.createButton.setText(SessionStore.getText("CREATE_GROUP"));
    }

    @Override
    public void onRemoveDenied() {
        DialogHelper.showMessage(this, SessionStore.getText("ERROR"), SessionStore.getText("REMOVE_COWORKER_PRIVATE_GROUP_ERROR"));
    }

    @Override
    public void setPersonalGroupAllowed(boolean allowed, String removeReason) {
        // The switch is tinted neutral in both branches. When it is not allowed, it is hidden, the
        // reason text is shown, and its listener is removed so the guest check cannot run while
        // the switch is hidden.
        AppColors.tintSwitch(this.binding32.visibilitySwitch, ColorHelper.getColor(this, R.color.neutral_secondary));
        if (allowed) {
            this.binding32.visibilitySwitch.setVisibility(View.VISIBLE);
            this.binding32.visibilityInfo.setVisibility(View.GONE);
            this.binding32.visibilitySwitch.setOnCheckedChangeListener(this::onPublicCheckChanged);
        } else {
            this.binding32.visibilitySwitch.setVisibility(View.GONE);
            this.binding32.visibilityInfo.setVisibility(View.VISIBLE);
            this.binding32.visibilityInfo.setText(removeReason);
            this.binding32.visibilitySwitch.setOnCheckedChangeListener(null);
        }
    }

    @Override
    public void showCoworkers(ArrayList<Coworker> coworkers) {
        // Registers this activity, so a tap on a coworker in the list reaches onCoworkerClicked,
        // which asks the controller to remove that coworker.
        this.binding32.coworkersList.setChangeStatus(this);
        this.binding32.coworkersList.setCoworkers(coworkers, 1);
    }

    @Override
    public void onCoworkerAdded() {

    }

    @Override
    public void showArea(CompanyArea area) {
        // Returns the created group to the caller under "group" with result 1702, then closes.
        Intent returnData = new Intent();
        returnData.putExtra("group", area);
        this.setResult(1702, returnData);
        this.finish();
    }

    @Override
    public void onInviteRequested() {

    }

    @Override
    public void hideProgress() {
        // Makes the edit-photo icon tinted and tappable.
        this.binding32.editPhotoIcon.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);
        this.binding32.editPhotoIcon.setOnClickListener(this.clickListener);
    }

    @Override
    public void onCoworkerClicked(Coworker coworker) {
        this.presenter.removeCoworker(coworker);
    }

    @Override
    public void showProgress() {
        AppColors.tintEditText(this.binding32.nameInput);
        AppColors.tintEditText(this.binding32.descriptionInput);
    }

    @Override
    public void onMemberSelected(Coworker coworker) {

    }

    @Override
    public void onLimitReached() {

    }

    @Override
    public void showImageName(String name) {
        // The name is used as the image source for Glide, loaded with the application context. The
        // loaded image replaces the placeholder and can be tapped to pick a new photo.
        GlideUtils.getRequestManager(this.getApplicationContext()).load(name).into(this.binding32.groupImage);
        this.binding32.groupImage.setOnClickListener(this.clickListener);
        this.binding32.groupImage.setVisibility(View.VISIBLE);
        this.binding32.imagePlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        this.setLoadingMessage(message);
        this.showLoadingDialog();
    }

    @Override
    public String getGroupName() {
        // requireNonNull throws if the input has no Editable; otherwise the text is returned as
        // typed, and it may be empty.
        return Objects.requireNonNull(this.binding32.nameInput.getText()).toString();
    }

    @Override
    public void errorService(HappyException e) {
        this.handleError(e);
    }

    @Override
    public void finishLoading() {
        this.hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isPrivateGroupAllowed() {
        // Reports the switch state, which onPublicCheckChanged keeps off for guests.
        return this.binding32.visibilitySwitch.isChecked();
    }

    @Override
    public String getGroupDescription() {
        return Objects.requireNonNull(this.binding32.descriptionInput.getText()).toString();
    }

    @Override
    public void showAlert(String title, String message) {
        DialogHelper.showMessage(this, title, message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only home, sets 1701 and closes the screen.
        this.setResult(1701);
        this.finish();
        return super.onOptionsItemSelected(item);
    }
}
