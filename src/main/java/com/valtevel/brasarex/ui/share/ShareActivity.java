/*
 * Receives content shared into the app and lets the user pick where to send it. onCreate builds
 * the layout and a ShareDestinationPresenter from the launching Intent; the presenter drives this
 * screen through the ShareView methods. Each handle method turns one kind of Intent into a
 * ShareContent kept in a field. When a destination is picked, that content is attached to it and
 * either returned as the activity result or forwarded to the wall screen, and the activity then
 * finishes.
 */
package com.valtevel.brasarex.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity;
import binding.ActivityShareBinding;
import app.dialogs.DialogHelper;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Destination;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.ui.settings_notifications.SettingsNotificationsActivity;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;

import sharing.DestinationAdapter;
import share.ShareContent;

import preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareActivity extends BaseActivity implements ShareView {

    private ActivityShareBinding binding81;

    /**
     * Null until a handle method finds usable content; choosing a destination while it is still
     * null shows an error instead of leaving the screen.
     */
    private ShareContent shareContent;
    private SharePresenter presenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding81 = ActivityShareBinding.inflate(getLayoutInflater());
        setContentView(binding81.getRoot());

        // The presenter must exist before setupToolbar runs, because setupToolbar asks it for
        // hasAreaPush.
        presenter = new ShareDestinationPresenter(this, getIntent());

        setupToolbar();
        binding81.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(binding81.recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        binding81.recyclerView.addItemDecoration(itemDecoration);
    }

    public void setupToolbar() {
        setSupportActionBar(binding81.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The push-settings title is used when the presenter reports the general-notification
            // flow.
            if (presenter.hasAreaPush()) {
                actionBar.setTitle(Localizer.getText("CHOOSE_GROUP_PUSH_SETTINGS"));
            } else {
                actionBar.setTitle(Localizer.getText("CHOOSE_DESTINATION"));
            }
            Drawable icon = getResources().getDrawable(R.drawable.icon_back_white);

            int bckgColor = CommonUtils.accentColor;

            // Tints the back arrow with the app accent colour; SRC_ATOP keeps the icon's shape and
            // replaces its colours.
            icon.setColorFilter(bckgColor, PorterDuff.Mode.SRC_ATOP);

            actionBar.setHomeAsUpIndicator(icon);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setTitle(String title) {
        // Unlike setupToolbar, this does not check for a missing action bar.
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void setStatusBarColor(final int color) {
        super.setStatusBarColor(color);
    }

    @Override
    public void setLoading(boolean show) {
        // The list and the loading view are always shown one at a time, never together.
        if (show) {
            binding81.recyclerView.setVisibility(View.GONE);
            binding81.loadingView.setVisibility(View.VISIBLE);
        } else {
            binding81.recyclerView.setVisibility(View.VISIBLE);
            binding81.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return ShareActivity.this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity; dialogs here pass ShareActivity.this
        // instead.
        return getApplicationContext();
    }

    @Override
    public void handleSendText(final Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        String url = intent.getStringExtra("shared_url");

        // Content is created only when text or URL is present; otherwise any earlier shareContent
        // is left as it was.
        if (!TextUtils.isEmpty(sharedText) || !TextUtils.isEmpty(url)) {
            shareContent = new ShareContent();
            shareContent.setText(sharedText);
            shareContent.setUrl(url);
        }
    }

    @Override
    public void handleSendImage(final Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            shareContent = new ShareContent();
            shareContent.addUri(imageUri.toString());
            shareContent.setImage(true);
        }
    }

    @Override
    public void handleSendStreamImage(final Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            shareContent = new ShareContent();
            shareContent.addUri(imageUri.toString());
            shareContent.setStreamImage(true);
        }
    }

    @Override
    public void handleSingleStream(final Intent intent) {
        // Reads the stream extra through the extras Bundle rather than getParcelableExtra, and
        // marks the content as a single stream.
        Uri imageUri = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            shareContent = new ShareContent();
            shareContent.addUri(imageUri.toString());
            shareContent.setSingleStream(true);
        }
    }

    @Override
    public void handleMultipleStreams(final Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (imageUris != null) {
            // One file with any of these extensions stops the whole share: the dialog's button
            // finishes the activity, and the early return leaves shareContent unset.
            final ArrayList<String> incompatibleTypes = new ArrayList<>(Arrays.asList("mp4", "3gp", "mkv", "webm"));
            for (Uri uri : imageUris) {
                String extension = CommonUtils.getExtensionFromUrl(uri.getPath());
                if (incompatibleTypes.contains(extension)) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    };
                    DialogHelper.showConfirmDialog(ShareActivity.this, Localizer.getText("WARNING"), Localizer.getText("MULTIPLE_INCOMPATIBLE_TYPES"), Localizer.getText("ACCEPT"), listener);
                    return;
                }
            }

            final int maxLimit = 6;
            // The dialog does not block, so the statements after this block still build
            // shareContent from the full list right away, and Accept trims it later. Example: with
            // 8 URIs and a limit of 6, subList(6, 8).clear() drops the last 2 and the first 6 are
            // set again. Cancel finishes the activity.
            if (imageUris.size() > maxLimit) {
                String replacedStr = CommonUtils.replacePlaceholderX(Localizer.getText("LIMIT_EXCEEDED"), String.valueOf(maxLimit));
                DialogInterface.OnClickListener clickOk = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        shareContent.clearUris();
                        imageUris.subList(maxLimit, imageUris.size()).clear();
                        shareContent.setUris(imageUris);
                    }
                };

                DialogInterface.OnClickListener clickCancel = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        finish();
                    }
                };

                DialogHelper.showConfirmTwoListeners(this, Localizer.getText("WARNING"), replacedStr, Localizer.getText("ACCEPT"), Localizer.getText("CANCEL"), clickOk, clickCancel);
            }

            shareContent = new ShareContent();
            shareContent.setUris(imageUris);
            shareContent.setImage(true);
        }
    }

    @Override
    public void handleMsgChat(final Intent intent) {
        MsgChat chatMessage = (MsgChat) intent.getSerializableExtra("MsgChat");
        if (chatMessage == null) {
            return;
        }

        shareContent = new ShareContent();
        shareContent.setMsgChat(chatMessage);
    }

    @Override
    public void handleSendTextWithSubject(final Intent intent) {
        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);


        // Joins subject and text with a space. Example: subject "Hi" and text "there" give "Hi
        // there"; an empty subject gives just the text, and if both are empty no content is
        // created.
        if (TextUtils.isEmpty(subject)) {
            subject = "";
        }

        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(subject)) {
                subject = subject + " ";
            }
            subject = subject + text;
        }

        if (!TextUtils.isEmpty(subject)) {
            shareContent = new ShareContent();
            shareContent.setText(subject);
        }
    }

    @Override
    public void setAdapter(final DestinationAdapter adapter) {
        binding81.recyclerView.setAdapter(adapter);
    }

    @Override
    public void reloadWithTitle(final String title) {
        // Shows the modal loading dialog with the given message; finishLoading hides it again.
        setLoadingMessage(title);
        showLoadingDialog();
    }

    @Override
    public void openNotificationSettings(String areaId) {
        Intent intent = new Intent(ShareActivity.this, SettingsNotificationsActivity.class);
        // The extras use the keys SettingsNotificationsPresenter reads, so that screen opens for
        // the chosen area and, when the flag is set, takes the general-notification path; this
        // activity then finishes.
        if (presenter.hasAreaPush()) {
            intent.putExtra("is_from_general_notification", true);
        }
        intent.putExtra("area_id", areaId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestinationChosen(Destination destination) {
        if (shareContent != null) {
            shareContent.setDestination(destination);
            // A destination with a category whose area id is "-2" is returned with a
            // ProfileActivity intent, and any other destination with a LoginActivity intent. Both
            // use result code 1001 and carry the content under "share_content".
            if (destination.getCategory() != null && destination.getCompanyArea().getId().equals(String.valueOf(-2))) {
                Intent intent = new Intent(ShareActivity.this, ProfileActivity.class);
                intent.putExtra("share_content", shareContent);
                setResult(1001, intent);
            } else {
                Intent intent = new Intent(ShareActivity.this, LoginActivity.class);
                intent.putExtra("share_content", shareContent);
                setResult(1001, intent);
            }

            // The "intent_consumed" preference is reset to false before leaving, both here and in
            // openWall.
            AppPreferences.putBoolean("intent_consumed", false);
            finish();
        } else {
            DialogHelper.showMessage(ShareActivity.this, Localizer.getText("ERROR"), Localizer.getText("INFO_NO_LOAD"));
        }
    }

    @Override
    public void showUserRequiredDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        DialogHelper.showConfirmDialog(ShareActivity.this, Localizer.getText("WARNING"), Localizer.getText("SHARE_USER_MANDATORY"), Localizer.getText("ACCEPT"), listener);
    }

    @Override
    public void openWall(Destination destination) {
        if (shareContent != null) {
            shareContent.setDestination(destination);

            Intent intent = new Intent(this, WallActivity.class);
            // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to
            // WallActivity, so the wall screen's result goes to whoever started this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("share_content", shareContent);
            startActivity(intent);

            AppPreferences.putBoolean("intent_consumed", false);
            finish();
        } else {
            DialogHelper.showMessage(ShareActivity.this, Localizer.getText("ERROR"), Localizer.getText("INFO_NO_LOAD"));
        }
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // The presenter decides whether back leaves the screen; when it returns false the activity
        // stays and shows the list again instead of the loading view.
        if (presenter.handleBack()) {
            super.onBackPressed();
            setResult(RESULT_CANCELED);
        } else {
            setLoading(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow behaves exactly like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
