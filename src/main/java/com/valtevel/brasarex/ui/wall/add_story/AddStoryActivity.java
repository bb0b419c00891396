/*
 * Runs the screen for writing or editing a wall post: message text with mentions, images, a video
 * or document, a status, a poll and an audience. AddStoryPresenter keeps the state and calls back
 * through the StoryAddView methods here. Those callbacks fill the views, recolour the screen, show
 * dialogs and previews, and finish the activity with the saved story. The menu items created in
 * onCreateOptionsMenu are read by later callbacks, so those callbacks need the menu to exist
 * first. The flag shouldSaveDraft decides whether onPause writes a draft, so each exit path sets
 * it before the activity finishes.
 */
package com.valtevel.brasarex.ui.wall.add_story;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Poll;
import com.valtevel.brasarex.beans.Status;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.EditTextCF;
import com.valtevel.brasarex.customviews.story.AddPhotoView;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.ui.wall.add_story.add_pool.AddPollActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DebouncedClickListener;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import de.hdodenhof.circleimageview.CircleImageView;

import app.base.BaseActivity;

import app.publish.StoryView;
import app.publish.StoryAddView;
import app.publish.AddStoryPresenter;
import app.publish.PublicationAudience;

import app.dialogs.DialogHelper;

import app.share.SharePreview;
import app.share.ShareCallback;

import app.hashtag.SuggestionListener;

import app.binding.AddStoryBinding;

import app.res.attrs.DrawableLoader;

import app.image.ActivityImageRequestBuilder;

import compat.ColorHelper;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;

import share.ShareContent;

/**
 * Acts as the presenter's view, as the receiver for chosen shared text, and as the listener for
 * text changes in the message field.
 */
public class AddStoryActivity extends BaseActivity implements StoryAddView, ShareCallback, SuggestionListener {

    /**
     * View binding inflated in onCreate; every view access goes through it.
     */
    private AddStoryBinding binding;

    /**
     * Both menu items stay null until onCreateOptionsMenu runs, and setAnonymous, showLink and
     * onOptionsItemSelected dereference them.
     */
    private MenuItem groupMenuItem;
    private MenuItem networkMenuItem;
    private StoryView presenter;

    /**
     * Last toast shown, kept so the next message can cancel it instead of queueing behind it.
     */
    private Toast toast;

    /**
     * Set when shared text or a link fills the message; applyNeutralColors then tints the send
     * background with the accent colour instead of neutral.
     */
    private boolean isAnonymous = false;
    /**
     * Set by showPollPreview for any non-null shared content and passed to
     * presenter.setDraftVisible on each resume.
     */
    private boolean hasSharedContent = false;
    /**
     * Checked by saveDraft in onPause; showStory and the "exit without save" button clear it so
     * finishing does not write a draft.
     */
    private boolean shouldSaveDraft = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddStoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        presenter = new AddStoryPresenter(this);

        if (getIntent() != null) {
            presenter.startIntent(getIntent());
        }

        presenter.hideKeyboard();

        if (presenter.getMediaCallback().getCategory().getAnonymityType() == 1) {
            binding.anonymous.setColorFilter(getResources().getColor(R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
            applyTheme(0);
        } else {
            applyNeutralColors();
        }

        populateStory(presenter.getStory());

        binding.message.setHint(SessionStore.getText("CREATE_PUBLICATION_PLACEHOLDER"));

        // The activity itself receives the message's text changes.
        binding.message.setTextChange(this);
        binding.layoutStatus.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.showPreview();
            }
        });

        // Sending goes through onEditPostClick, which asks for confirmation only when an existing
        // story is being edited.
        binding.send.setOnClickListener(v -> onEditPostClick(v));


        binding.images.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.clearStory();
            }
        });

        binding.poll.setOnClickListener(v -> onPollClick(v));

        binding.removeReaction.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.setStatus(null);
            }
        });

        // Attaches or removes the anonymity click listener to match the presenter's readiness
        // after setup.
        refreshAnonymityClick();
    }

    /**
     * Fills the editor from an existing story; a null story leaves the screen unchanged. Only the
     * first video is restored, as an online thumbnail, and a document is shown only when its URL
     * is non-empty. Media state is cleared in the presenter before the story's mentions are handed
     * back to it, so mentions are replaced rather than appended.
     */
    public void populateStory(Story story) {
        if (story != null) {
            binding.message.setText(story.getText());
            binding.message.setGroup(presenter.getGroupId());

            if (story.getStatus() != null) {
                presenter.setStatus(story.getStatus());
                // Clearing the filter lets the status image show its own colours instead of the
                // accent tint.
                binding.reaction.setColorFilter(null);
            }

            if (story.getImages().size() > 0) {
                binding.addPhotoView.restoreImages(story.getImages());
            }

            if (story.getVideos().size() > 0) {
                binding.addPhotoView.setOnlineThumbnail(story.getVideos().get(0));
            }

            if (!TextUtils.isEmpty(story.getDocumentUrl())) {
                binding.addPhotoView.setOnlineDocument(story.getDocumentUrl(), story.getDocumentTitle());
                binding.addPhotoView.showDocument(story.getDocumentUrl(), story.getDocumentTitle());
            }

            presenter.clearMedia();

            if (story.getMentions().size() > 0) {
                presenter.setMediaList(story.getMentions());
            }
            updatePollIcon(story.getPoll());
        }
    }

    /**
     * Enabled artwork when a poll is attached, disabled artwork when it is null, including after a
     * poll result carries no poll.
     */
    private void updatePollIcon(Poll poll) {
        if (poll != null) {
            binding.poll.setImageResource(R.drawable.poll_enabled);

        } else {
            binding.poll.setImageResource(R.drawable.poll_disabled);
        }
    }


    /**
     * Light-theme tints for the action icons; the remove-status button starts hidden until
     * showStatus sets a status.
     */
    private void applyNeutralColors() {
        binding.anonymous.setColorFilter(getResources().getColor(R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
        binding.images.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.poll.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.reaction.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.removeReaction.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.removeReaction.setVisibility(View.GONE);
        binding.titleReaction.setTextColor(CommonUtils.accentColor);
        if (isAnonymous) {
            binding.sendBackground.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.sendBackground.setColorFilter(getResources().getColor(R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
        }

        CommonUtils.tintEditText(binding.message);
    }

    /**
     * A tap on the anonymity button only enables sending through the presenter.
     */
    private void onAnonymityClick(View v) {
        presenter.setSendEnabled(true);
    }

    /**
     * The listener is attached only while presenter.isReady() is true; otherwise it is removed, so
     * taps do nothing. onAreaSelected calls this again after the audience changes.
     */
    public void refreshAnonymityClick() {
        if (presenter.isReady()) {
            binding.anonymous.setOnClickListener(v -> onAnonymityClick(v));
        } else {
            binding.anonymous.setOnClickListener(null);
        }
    }

    @Override
    public void setTitleError(String message, boolean isError) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Spannable spannable = new SpannableString(message);
            // An error title is shown in white and a normal title in black, with the span covering
            // the whole title.
            if (isError) {
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_100)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            else {
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_100)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            actionBar.setTitle(spannable);
        }
    }

    @Override
    public void clearError() {
        binding.poll.setVisibility(View.GONE);
    }


    /**
     * Send is disabled first. When editing, it is re-enabled as soon as the confirmation call
     * returns, and accepting the dialog clears the form through the presenter. A new story skips
     * the dialog and clears the form directly. Category types 6 and 7, or an attached poll, append
     * the vote-reset warning after a blank line.
     */
    private void onEditPostClick(View v) {
        setPublicEnabled(false);

        String additionalMessage = "";
        if (presenter.getStory() != null) {
            if (presenter.getMediaCallback().getCategory().getType() == 7 ||
                    presenter.getMediaCallback().getCategory().getType() == 6 ||
                    presenter.getPoll() != null) {
                additionalMessage = "\n\n" + SessionStore.getText("WILL_RESET_VOTES");
            }

            DialogHelper.showConfirmWithCancel(
                    AddStoryActivity.this,
                    "",
                    SessionStore.getText("SURE_TO_EDIT_POST") + additionalMessage,
                    SessionStore.getText("ACCEPT"),
                    SessionStore.getText("CANCEL"),
                    (dialogInterface, which) -> onEditConfirmed(dialogInterface, which)
            );
            setPublicEnabled(true);
        } else {
            presenter.clearForm();
        }
    }

    private void onEditConfirmed(DialogInterface dialogInterface, int which) {
        presenter.clearForm();
    }

    @Override
    public AddPhotoView getPhotoView() {
        return binding.addPhotoView;
    }

    @Override
    public void showMessage(String mediaText, int maxImages) {
        binding.addPhotoView.setup(this, mediaText);
        binding.addPhotoView.refreshView();
        binding.addPhotoView.setMaxImages(maxImages);
        binding.addPhotoView.setActiveDocuments(true);
    }

    @Override
    public void showStoryDraft(Story story, String s) {
        binding.urlPreview.setVisibility(View.VISIBLE);
        binding.urlPreview.bindShareData(s, new SharePreview(story.getUrl(), null, this, false, null));
        binding.addPhotoView.setVisibility(View.GONE);
        binding.images.setVisibility(View.GONE);
    }

    @Override
    public void setButtonsEnabled(final boolean confirmToggle) {
        DialogHelper.showCodeInputDialog(AddStoryActivity.this,
                SessionStore.getText("PIN_TITLE"),
                SessionStore.getText("PUBLICATION_PIN_TEXT"),
                SessionStore.getText("PIN_CODE"),
                SessionStore.getText("ACCEPT"),
                (view) -> onPinConfirmed(confirmToggle, view),
                (dialogInterface, which) -> onPinCancelled(dialogInterface, which)
        );
    }

    /**
     * The typed PIN becomes the presenter's group id. When the flag is set, a toast appears and
     * setMediaIndex(0) starts the dark-theme transition. The view is cast to EditTextCF, so the
     * dialog must pass its input field.
     */
    private void onPinConfirmed(boolean toggle, View view) {
        String pin = ((EditTextCF) view).getText().toString();
        presenter.setGroupId(pin);

        if (toggle) {
            showMessageTitle(SessionStore.getText("CREATE_PUBLICATION_ANONYMOUS"));
            setMediaIndex(0);
        }

    }

    /**
     * Cancelling hides media through the presenter before the dialog is dismissed.
     */
    private void onPinCancelled(DialogInterface dialogInterface, int which) {
        presenter.hideMedia();
        dialogInterface.dismiss();
    }

    @Override
    public void setCommentsEnabled(boolean enabled) {
        if (enabled) {
            binding.anonymous.setVisibility(View.VISIBLE);
        } else {
            binding.anonymous.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        if (binding.urlPreview.getVisibility() == View.VISIBLE && !presenter.hasMedia()) {
            binding.urlPreview.setVisibility(View.GONE);
        }
    }

    @Override
    public MultiAutoCompleteTextView getInputView() {
        return binding.message;
    }

    @Override
    public void showHint(String message) {
        binding.message.setText(message);
    }

    @Override
    public void showSubtitle(String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(subtitle);
            Drawable drawable = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            if (drawable != null) {
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showMessageTitle(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException exception) {
        handleError(exception);
    }

    @Override
    public void showStatus(Status status) {
        if (status == null) {
            binding.titleReaction.setText(SessionStore.getText("SELECT_STATUS"));
            binding.reaction.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.createmessage_icon_status, null));
            binding.reaction.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            binding.removeReaction.setVisibility(View.GONE);
        } else {
            binding.titleReaction.setText(status.getName());
            binding.reaction.setColorFilter(null);
            new ActivityImageRequestBuilder(this).into(binding.reaction).load(status.getImage(), true, true);
            binding.removeReaction.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void setLikesEnabled(boolean enabled) {
        if (enabled) {
            binding.layoutStatus.setVisibility(View.VISIBLE);
        } else {
            binding.layoutStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showDraft(Draft draft) {
        binding.message.setText(draft.getComment());
        binding.message.setSelection(draft.getComment().length());
        if (draft.getStatus() != null) {
            presenter.setStatus(draft.getStatus());
            binding.reaction.setColorFilter(null);
        }
    }

    /**
     * Index 0 gives a dark screen: white text, hint, cursor and icons on black, with a black
     * status bar. Any other index gives the light scheme with accent colours. The send background
     * turns bright only when the message has text. The method reads the action bar title and the
     * toolbar's navigation icon, so both must exist when it runs.
     */
    public void applyTheme(int index) {
        if (index == 0) {
            binding.message.setTextColor(getResources().getColor(R.color.white_100));
            binding.message.setHintTextColor(getResources().getColor(R.color.white_100));
            CommonUtils.tintCursor(binding.message, getResources().getColor(R.color.white_100));
            binding.images.setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            if (binding.message.getText().length() > 0) {
                binding.sendBackground.setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            } else {
                binding.sendBackground.setColorFilter(getResources().getColor(R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
            }
            binding.sendArrow.setColorFilter(getResources().getColor(R.color.black_100), PorterDuff.Mode.SRC_ATOP);

            Spannable spannable = new SpannableString(getSupportActionBar().getTitle());
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_100)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getSupportActionBar().setTitle(spannable);
            binding.mainLayout.setBackgroundColor(getResources().getColor(R.color.black_100));
            setStatusBarColor(getResources().getColor(R.color.black_100));
            binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);


        } else {
            binding.message.setTextColor(getResources().getColor(R.color.black_100));
            binding.message.setHintTextColor(getResources().getColor(R.color.neutral_tertiary));
            CommonUtils.tintCursor(binding.message, CommonUtils.accentColor);

            binding.images.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            if (binding.message.getText().length() > 0) {
                binding.sendBackground.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                binding.sendBackground.setColorFilter(getResources().getColor(R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
            }
            binding.sendArrow.setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);

            Spannable spannable = new SpannableString(getSupportActionBar().getTitle());
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_100)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getSupportActionBar().setTitle(spannable);
            binding.mainLayout.setBackgroundColor(getResources().getColor(R.color.white_100));
            setStatusBarColor(CommonUtils.accentColor);
            binding.toolbar.getNavigationIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void showPollPreview(ShareContent shareContent) {
        if (shareContent != null) {
            hasSharedContent = true;

            if (!TextUtils.isEmpty(shareContent.getUrl())) {
                final StringBuilder message = new StringBuilder();
                message.append(shareContent.getUrl());

                if (!TextUtils.isEmpty(shareContent.getText())) {
                    message.append(" ");
                    message.append(shareContent.getText());
                }

                binding.message.setText(message);

                isAnonymous = true;
                setMediaVisibility(true, false);
                presenter.setDate(shareContent.getUrl());
            } else if (!TextUtils.isEmpty(shareContent.getText())) {
                binding.message.setText(shareContent.getText());

                isAnonymous = true;
                setMediaVisibility(true, false);
                final ArrayList<String> links = CommonUtils.extractUrls(shareContent.getText());

                if (links.size() > 0) {
                    presenter.setDate(links.get(0));
                }
            } else if (shareContent.getUris().size() > 0 && shareContent.isImage()) {
                ArrayList<Uri> images = new ArrayList<>();
                for (String uri : shareContent.getUris()) {
                    images.add(Uri.parse(uri));
                }
                binding.addPhotoView.addImages(images);
            } else if (shareContent.getUris().size() > 0 && shareContent.isVideo()) {
                binding.addPhotoView.addVideo(Uri.parse(shareContent.getUris().get(0)));
            }
        }
    }

    @Override
    public void showStory(Story response) {
        binding.addPhotoView.syncRemovedFiles();
        shouldSaveDraft = false;
        Intent dataIntent = new Intent();
        dataIntent.putExtra("story", response);
        setResult(129, dataIntent);
        finish();
    }

    @Override
    public void setAnonymous(boolean anonymous) {
        if (anonymous) {
            networkMenuItem.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            networkMenuItem.getIcon().setColorFilter(getResources().getColor(R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onShareTextChosen(String s, String title) {
        presenter.showDraftInfo(s, title);
    }

    @Override
    public void setPublicEnabled(boolean enabled) {
        binding.send.setEnabled(enabled);
    }

    @Override
    public void clearInputs() {

        finish();
    }

    @Override
    public void onBackPressed() {
        if (presenter.hasText()) {
            showExitDialog();
        } else {
            binding.addPhotoView.syncRemovedFiles();
            clearFocus();
            finish();
        }
    }

    /**
     * A new story with a non-empty message gets three buttons: save draft, exit without saving,
     * and cancel. Editing, or an empty message, gets only exit and cancel. Button colours are set
     * after show(), because getButton returns the buttons only once the dialog has been shown.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(SessionStore.getText("CREATE_MESSAGE_CANCEL_TITLE"));
        builder.setMessage(SessionStore.getText(presenter.getStory() != null ? "EDIT_EVENT_CANCEL_MSG" : "CREATE_MESSAGE_CANCEL_MSG"));

        if (presenter.getStory() == null && !TextUtils.isEmpty(binding.message.getText().toString())) {
            builder.setPositiveButton(SessionStore.getText("SAVE_DRAFT"),
                    (dialog, which) -> onSaveDraftClick(dialog, which));
            builder.setNegativeButton(SessionStore.getText("EXIT_WITHOUT_SAVE"),
                    (dialog, which) -> onExitWithoutSaveClick(dialog, which));
            builder.setNeutralButton(SessionStore.getText("CANCEL"), (dialog, which) -> onCancelExitClick(dialog, which));

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(CommonUtils.accentColor);
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(CommonUtils.accentColor);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ColorHelper.getColor(
                    alertDialog.getContext(), R.color.danger_dark_base)
            );
        } else {
            builder.setPositiveButton(SessionStore.getText("EXIT"),
                    (dialog, which) -> onExitConfirmed(dialog, which));
            builder.setNegativeButton(SessionStore.getText("CANCEL"),
                    (dialog, which) -> dialog.cancel());

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ColorHelper.getColor(
                    alertDialog.getContext(), R.color.danger_dark_base)
            );
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(CommonUtils.accentColor);
        }
    }

    private void onSaveDraftClick(DialogInterface dialog, int which) {
        binding.addPhotoView.syncRemovedFiles();
        shouldSaveDraft = true;
        clearFocus();
        // super.onBackPressed skips this class's override, so the exit dialog is not shown again.
        super.onBackPressed();
    }

    private void onExitWithoutSaveClick(DialogInterface dialog, int which) {
        binding.addPhotoView.syncRemovedFiles();
        // Turned off before leaving so the onPause that follows does not store a draft.
        shouldSaveDraft = false;
        clearFocus();
        super.onBackPressed();
    }

    /**
     * When editing, the story's own images, videos and document are passed to removeFilesAndSync;
     * a new story only syncs removed files.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        if (presenter.getStory() != null) {
            binding.addPhotoView.removeFilesAndSync(presenter.getStory().getImages(), presenter.getStory().getVideos(), presenter.getStory().getDocumentUrl());
        } else {
            binding.addPhotoView.syncRemovedFiles();
        }
        clearFocus();
        super.onBackPressed();
    }

    private void onCancelExitClick(DialogInterface dialog, int which) {
        // Draft saving is turned back on, so the current text is kept if the activity later
        // pauses.
        shouldSaveDraft = true;
        dialog.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        groupMenuItem = menu.add(0, 0, 0, "Group");
        groupMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        CircleImageView circleImageView = new CircleImageView(getContext());
        // A plain round placeholder behind the audience's picture, for one that has none
        circleImageView.setBackgroundResource(R.drawable.comments_avatar_placeholder);
        circleImageView.setOnClickListener(view -> onGroupMenuClick(view));
        groupMenuItem.setActionView(circleImageView);

        presenter.openCamera();

        networkMenuItem = menu.add(0, 1, 1, "Network");
        networkMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        networkMenuItem.setIcon(DrawableLoader.getDrawable(getResources(), R.drawable.grouppickercell_icon_network, null));
        networkMenuItem.getIcon().setColorFilter(presenter.getMediaCount(), PorterDuff.Mode.SRC_ATOP);
        networkMenuItem.setVisible(presenter.isSending());

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Clicks on a custom action view do not reach onOptionsItemSelected on their own, so they are
     * forwarded by hand.
     */
    private void onGroupMenuClick(View view) {
        onOptionsItemSelected(groupMenuItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == groupMenuItem.getItemId()) {
            showGroupPicker();
            return true;
        }

        if (item.getItemId() == networkMenuItem.getItemId()) {
            presenter.clearPoll();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The picker opens only when presenter.hasPoll() is true and the audience list is non-empty.
     * An empty list does nothing, and in the other case a toast says the group cannot be changed.
     */
    private void showGroupPicker() {
        if (presenter.hasPoll()) {
            ArrayList<PublicationAudience> list = presenter.getMediaList();
            if (list.size() > 0) {
                DialogHelper.showContactsDialog(
                        AddStoryActivity.this,
                        SessionStore.getText("SELECT_AREA"),
                        list,
                        (object, dialog) -> onAreaSelected(object, dialog)
                );
            }
        } else {
            showMessageTitle(SessionStore.getText("CHANGE_GROUP_NOT_ALLOWED"));
        }
    }

    /**
     * After a new audience is chosen, the anonymity listener and the network item's visibility are
     * re-evaluated, since both depend on presenter state.
     */
    private void onAreaSelected(Object object, AlertDialog dialog) {
        PublicationAudience audience = (PublicationAudience) object;
        presenter.setMediaCallback(audience);

        refreshAnonymityClick();

        networkMenuItem.setVisible(presenter.isSending());

    }

    @Override
    public void onPause() {
        super.onPause();
        saveDraft();
    }

    /**
     * The draft takes the message text, the current status and the users mentioned in the adapter,
     * then the presenter fills in the rest.
     */
    private void saveDraft() {
        if (shouldSaveDraft) {
            final Draft draft = new Draft();
            draft.setComment(binding.message.getText().toString());
            draft.setStatus(presenter.getStatus());
            draft.setMentions(presenter.getAdapter().findMentionedUsers());
            presenter.fillDraft(draft);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so shared content marks the draft state every time the screen
        // returns.
        presenter.setDraftVisible(hasSharedContent);
        updateActionBarIcon();
    }

    private void updateActionBarIcon() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Drawable drawable = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            if (drawable != null) {
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }
        }
    }

    private void onStatusSelected(Object object, AlertDialog dialog) {
        Status status = (Status) object;
        presenter.setStatus(status);
    }

    /**
     * The current poll, if any, is passed as the "poll" extra so the poll screen can edit it.
     */
    private void onPollClick(View view) {
        Intent intent = new Intent(this, AddPollActivity.class);
        final Poll poll = presenter.getPoll();
        if (poll != null) {
            intent.putExtra("poll", poll);
        }

        launcher.launch(intent, result -> onPollResult((ActivityResult) result));
    }

    /**
     * Only RESULT_OK with data updates the poll. A missing "poll" extra sets a null poll and
     * switches the icon to disabled.
     */
    private void onPollResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            final Intent intent = result.getData();

            if (intent != null) {
                final Poll poll = (Poll) intent.getSerializableExtra("poll");
                presenter.setPoll(poll);
                updatePollIcon(poll);
            }
        }
    }

    @Override
    public void showPreview(String link, ResponsePreview responsePreview, String request) {
        binding.urlPreview.setVisibility(View.VISIBLE);
        binding.urlPreview.bindShareData(request, new SharePreview(link, responsePreview, this, false, null));
        binding.addPhotoView.setVisibility(View.GONE);
        binding.images.setVisibility(View.GONE);
    }

    @Override
    public void showMediaList(ArrayList statuses) {
        DialogHelper.showStatusesDialog(
                AddStoryActivity.this,
                SessionStore.getText("SELECT_STATUS"),
                statuses,
                (object, dialog) -> onStatusSelected(object, dialog)
        );
    }

    @Override
    public void showLink(String path) {
        CircleImageView circleImageView = (CircleImageView) groupMenuItem.getActionView();
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ContextUtils.dpToPx(48), ContextUtils.dpToPx(48));
        circleImageView.setPadding(0, ContextUtils.dpToPx(5), 0, ContextUtils.dpToPx(5));
        circleImageView.setLayoutParams(params);
        try {
            Integer value = Integer.parseInt(path);
            groupMenuItem.setIcon(DrawableLoader.getDrawable(getResources(), value, null));
            groupMenuItem.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            circleImageView.setImageDrawable(groupMenuItem.getIcon());
        } catch (Exception e) {
            // Not a drawable resource id: load the path as an image
            groupMenuItem.setActionView(circleImageView);
            new ActivityImageRequestBuilder(this).into(circleImageView).load(ImageUrlUtils.buildImageUrl(path, "88x88"), true, true);
        }
    }

    @Override
    public void clearFocus() {
        hideKeyboard2();
    }

    @Override
    public void setMediaIndex(final int index) {
        if (index == 0) {
            binding.animAnonymous.getBackground().setColorFilter(getResources().getColor(R.color.black_100), PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.animAnonymous.getBackground().setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        }

        final Animation backAnimation = new ScaleAnimation(1.0f, 25.0f, 1.0f, 25.0f, ContextUtils.dpToPx(22), ContextUtils.dpToPx(22));
        backAnimation.setFillAfter(false);
        backAnimation.setDuration(300);

        backAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                applyTheme(index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        final Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setStartOffset(300);
        alphaAnimation.setFillAfter(false);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(backAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(false);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.animAnonymous.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        binding.animAnonymous.setVisibility(View.VISIBLE);
        binding.animAnonymous.startAnimation(animationSet);
    }

    @Override
    public void setMediaVisibility(boolean visibility, boolean focused) {
        if (visibility) {
            if (focused) {
                binding.sendBackground.setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            } else {
                binding.sendBackground.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            binding.sendBackground.setColorFilter(getResources().getColor(R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
        }
    }

}
