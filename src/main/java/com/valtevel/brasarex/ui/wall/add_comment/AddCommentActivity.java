/*
 * A dimmed overlay screen where the user writes a comment with an optional reaction, mentions and
 * up to six attached images, acting as the passive view for a CommentPresenter that it creates in
 * onCreate. Clicks and picker results go to the presenter, and the presenter drives the widgets
 * back through the CommentFormView callbacks. A send starts at presenter.onSendClicked. While
 * uploads are pending, showAttachmentPending shows a waiting dialog and onUploadFinished resumes
 * the send. A successful send stores the comment as the activity result and animates out; every
 * other way of leaving runs presenter.refresh first through closeScreen.
 */
package com.valtevel.brasarex.ui.wall.add_comment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;

import androidx.appcompat.app.AlertDialog;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.customviews.CommentView;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.customviews.story.AddPhotoView;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.HashTagHelper;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.comments.CommentFormView;
import app.comments.CommentPresenter;
import app.comments.CommentFormPresenter;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import app.image.ActivityImageRequestBuilder;

import java.util.ArrayList;

import app.photo.AddPhotoListener;

import app.binding.ActivityAddCommentBinding;

import androidx.core.content.res.ResourcesCompat;

/**
 * The CommentView.CommentListener callbacks are all empty here, so the working paths run through
 * CommentFormView and AddPhotoListener.
 */
public class AddCommentActivity extends BaseActivity implements CommentFormView, CommentView.CommentListener, AddPhotoListener {

    /**
     * Inflated in onCreate before the presenter exists; every view access goes through it, so no
     * callback may run before onCreate has set it.
     */
    private ActivityAddCommentBinding binding;
    private CommentFormPresenter presenter;
    /**
     * Set only by showDraftEmpty, which restoreDraft also calls; getMentions and setMentions rely
     * on it having been set before they run.
     */
    private HashTagHelper mentionsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is added to the window, which is why
        // it comes ahead of super.onCreate and setContentView. FLAG_DIM_BEHIND with a dimAmount of
        // 0.75 darkens whatever is behind this window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().dimAmount = 0.75f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        super.onCreate(savedInstanceState);

        binding = ActivityAddCommentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Created after setContentView, so view callbacks triggered by the presenter can already
        // reach the binding.
        this.presenter = new CommentPresenter(this);

        if (getIntent() != null) {
            // The extras may be null when the intent carries none; restoreArguments receives them
            // as they are.
            presenter.restoreArguments(getIntent().getExtras());
        }
        // Runs after restoreArguments so the initial load can use the arguments restored from the
        // intent.
        presenter.loadInitialData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen; super.onOptionsItemSelected still runs after
        // closeScreen has started finishing.
        closeScreen();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just after onCreate, so the draft is loaded
        // again after a picker or another app is left.
        presenter.loadDraft();
    }

    @Override
    public void setupToolbar() {
        binding.closeButton.setOnClickListener(this::onCloseClick);
        
        // SRC_ATOP tints only the icon's opaque pixels, so the icon keeps its shape in the accent
        // color.
        binding.cancelButton.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void setupInputs() {
        CommonUtils.tintEditText(binding.commentInput);
        binding.commentInput.setMinLines(1);
        binding.commentInput.setHint(SessionStore.getText("POST_COMMENT_PLACEHOLDER"));
    }

    @Override
    public void setSessionId(String externalId) {
        ((AddPhotoView) binding.photoAttacher).setIAddPhoto(this);
        ((AddPhotoView) binding.photoAttacher).setup(this, externalId);
        ((AddPhotoView) binding.photoAttacher).updateVisibility();
        ((AddPhotoView) binding.photoAttacher).setMaxImages(6);
        
        binding.addPhotoButton.setOnClickListener(this::onAddPhotoClick);
        binding.addPhotoButton.setTextColor(CommonUtils.accentColor);
        binding.addPhotoIcon.setColorFilter(CommonUtils.accentColor);
    }

    private void setupClearReaction() {
        // The clear-reaction control starts hidden; showReaction shows it once a reaction is
        // chosen.
        binding.reactionSelectedContainer.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.reactionSelectedContainer.setVisibility(View.GONE);
        
        binding.reactionSelectedContainer.setOnClickListener(this::onClearReactionClick);
    }

    @Override
    public void setReactionEmpty(boolean enabled) {
        // The click listener is attached whether or not enabled is set; the flag only decides
        // whether the icon gets the accent tint.
        binding.reactionButton.setOnClickListener(this::onReactionsClick);
        binding.reactionButton.setTextColor(CommonUtils.accentColor);

        if (enabled) {
            binding.reactionIcon.setColorFilter(CommonUtils.accentColor);
        }
    }

    @Override
    public void setupListeners() {
        setupClearReaction();
        ((ButtonView) binding.sendButton).setText(SessionStore.getText("SEND"));
        ((ButtonView) binding.sendButton).setColorButton(CommonUtils.accentColor);
        Drawable sendIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.wall_icon_new, null);
        if (sendIcon != null) ((ButtonView) binding.sendButton).setIcon(sendIcon);
        ((ButtonView) binding.sendButton).setClickListener(view -> onSendClick(view));
    }

    @Override
    public void showComments(ArrayList reactions) {
        DialogHelper.showReactionsDialog(
                this,
                SessionStore.getText("SELECT_REACTION"),
                reactions,
                (item, dialog) -> onReactionSelected(item, dialog));
    }

    @Override
    public void showReaction(Reaction reaction) {
        // With a reaction, its color filter is cleared before the remote image loads so the image
        // shows its own colors. With null, the label, status icon, tint and hidden clear control
        // are restored.
        if (reaction != null) {
            binding.reactionButton.setText(reaction.getName());
            binding.reactionIcon.setColorFilter(null);
            new ActivityImageRequestBuilder(this).into(binding.reactionIcon).load(reaction.getImage(), true, true);
            binding.reactionSelectedContainer.setVisibility(View.VISIBLE);
        } else {
            binding.reactionButton.setText(SessionStore.getText("SELECT_REACTION_LABEL"));
            binding.reactionIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.createmessage_icon_status, null));
            binding.reactionIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            binding.reactionSelectedContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAreaInfo(CompanyArea area, Category category) {
        // The input and its toolbar are hidden when the area disallows interactive comments or the
        // category disables comments, and the area is checked first. A null area or category
        // counts as allowing. For example, a null area with a category whose comments are disabled
        // still hides both.
        if (area != null && !area.isInteractiveComment()) {
            binding.commentInput.setVisibility(View.GONE);
            binding.commentToolbar.setVisibility(View.GONE);
        } else if (category != null && !category.isCommentsEnabled()) {
            binding.commentInput.setVisibility(View.GONE);
            binding.commentToolbar.setVisibility(View.GONE);
        } else {
            binding.commentInput.setVisibility(View.VISIBLE);
            binding.commentToolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCategoryInfo(CompanyArea area, Category category) {
        // Same rule as setAreaInfo, applied to reactions: either a non-interactive area or a
        // category with reactions disabled hides the reaction container.
        if (area != null && !area.isInteractiveReaction()) {
            binding.reactionContainer.setVisibility(View.GONE);
        } else if (category != null && !category.isReactionsEnabled()) {
            binding.reactionContainer.setVisibility(View.GONE);
        } else {
            binding.reactionContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void errorService(HappyException ex) {
        handleError(ex);
    }

    @Override
    public void showAlert(String message, String title) {
        DialogHelper.showMessage(this, message, title);
    }

    @Override
    public void setUserInfo(String name, String avatar) {
        binding.authorName.setText(name);

        // A null or empty avatar leaves the avatar view as it is; otherwise a 68x68 variant URL is
        // built and loaded.
        if (!TextUtils.isEmpty(avatar)) {
            new ActivityImageRequestBuilder(this)
                    .into(binding.avatarImage)
                    .load(ImageUrlUtils.buildImageUrl(avatar, "68x68"), true, true);
        }
    }

    @Override
    public void showDraftEmpty() {
        // Attaches mention suggestions to the input and keeps the returned helper, which
        // getMentions and setMentions depend on.
        mentionsManager = ContextUtils.attachMentionSuggestions(
                this,
                binding.commentInput,
                null
        );
    }

    @Override
    public ArrayList getMentions() {
        return mentionsManager.findMentionedUsers();
    }

    @Override
    public void showAttachments(ArrayList images, ArrayList mediaIds) {
        ((AddPhotoView) binding.photoAttacher).restoreImages(images);
    }

    @Override
    public void showContent() {
        // showContent and showProgress toggle the same mediaThumbnail: onFileUploaded hides it and
        // onFilesCleared shows it.
        binding.mediaThumbnail.setVisibility(View.GONE);
    }

    private void showProgress() {
        binding.mediaThumbnail.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCommentState(Comment comment, boolean showDialog) {
        // The caller receives the comment and the showDialog flag. setResult runs before the
        // animation, so the result is already in place when slideOutAndFinish calls finish.
        Intent intent = new Intent();
        intent.putExtra("comment", comment);
        intent.putExtra("showDialog", showDialog);

        setResult(RESULT_OK, intent);
        playSendAnimation();
    }

    @Override
    public void insertText(String comment) {
        binding.commentInput.setText(comment);
    }

    @Override
    public void fillComment(Comment comment) {
        // Restored images and a video each hide mediaThumbnail, and only the first video becomes
        // the online thumbnail. An empty comment text leaves the input untouched.
        if (comment.getImages().size() > 0) {
            ((AddPhotoView) binding.photoAttacher).restoreImages(comment.getImages());
            binding.mediaThumbnail.setVisibility(View.GONE);
        }

        if (comment.getVideos().size() > 0) {
            ((AddPhotoView) binding.photoAttacher).setOnlineThumbnail(comment.getVideos().get(0));
            binding.mediaThumbnail.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(comment.getComment())) {
            binding.commentInput.setText(comment.getComment());
        }

        if (comment.getReaction() != null) {
            // The reaction goes through presenter.setReaction, the same path the picker and the
            // clear button use.
            presenter.setReaction(comment.getReaction());
        }

        if (comment.getMentions().size() > 0) {
            // setMentions needs mentionsManager to have been set by showDraftEmpty beforehand.
            setMentions(comment.getMentions());
        }
    }

    @Override
    public Context getContext() {
        // The activity serves as both the Context and the Activity that the presenter asks for.
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onImageSelected(Uri imageUri) {
        // Each image chosen in the attacher is handed to the presenter as a Uri.
        presenter.insertAttachment(imageUri);
    }

    @Override
    public String getCommentText() {
        return binding.commentInput.getText().toString();
    }

    public void setMentions(ArrayList mentions) {
        mentionsManager.addMentions(mentions);
    }

    private void showLoader() {
        binding.loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(String text) {
        // Shows only loadingLabel; finishLoading hides it again.
        binding.loadingLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isUploading() {
        // True while the attacher still has an upload pending.
        return ((AddPhotoView) binding.photoAttacher).hasPendingUpload();
    }

    @Override
    public void restoreDraft(Draft draft) {
        binding.commentInput.setText(draft.getComment());
        // Places the cursor after the restored text, so a draft of "Hello" (length 5) gets
        // selection 5.
        binding.commentInput.setSelection(draft.getComment().length());

        // Attaches the mention helper after the text is set and before setMentions, which needs
        // it.
        showDraftEmpty();
        if (draft.getReaction() != null) {
            presenter.setReaction(draft.getReaction());
        }

        if (draft.getMentions().size() > 0) {
            setMentions(draft.getMentions());
        }
    }

    @Override
    public void showAttachmentPending() {
        // A data type of 0 picks the images message; any other value picks the video message.
        setLoadingMessage(((AddPhotoView) binding.photoAttacher).getDataType() == 0 ? SessionStore.getText("UPLOADING_IMAGES") : SessionStore.getText("UPLOADING_VIDEO"));
        showLoadingDialog();
    }

    @Override
    public void onDraftSaved() {
        // The success animation that follows ends in presenter.finishLoading.
        hideLoadingDialog();
        showSuccessAnimation();
    }

    @Override
    public ArrayList getImages() {
        return ((AddPhotoView) binding.photoAttacher).getImages();
    }

    @Override
    public String getVideoUrl() {
        return ((AddPhotoView) binding.photoAttacher).getVideo();
    }

    @Override
    public void finishLoading() {
        binding.loadingLabel.setVisibility(View.GONE);
    }

    @Override
    public void resetForm() {
        ((AddPhotoView) binding.photoAttacher).reset();
    }

    private void showSuccessAnimation() {
        hideKeyboard2();
        binding.contentContainer.setVisibility(View.GONE);
        binding.successView.setVisibility(View.VISIBLE);
        // The content is hidden first and the scale animation starts 300 ms later.
        // presenter.finishLoading is reached only through the 1000 ms scale set's end callback.
        binding.contentContainer.postDelayed(() -> playLoadingAnimation(), 300);
    }

    private void playLoadingAnimation() {
        // ofFloat with a single value animates from the view's current scale down to 0.5, so the
        // success view shrinks to half size.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(binding.successView, "scaleX", 0.5f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(binding.successView, "scaleY", 0.5f);
        scaleDownX.setDuration(1000);
        scaleDownY.setDuration(1000);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                presenter.finishLoading();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scaleDown.setInterpolator(new BounceInterpolator());
        scaleDown.play(scaleDownX).with(scaleDownY);

        scaleDown.start();
    }

    private void playSendAnimation() {
        // The check icon pops from 1.5x back to normal size over 250 ms.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(binding.checkIcon, "scaleX", 1.5f, 1.0f); // Shrinking effect
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(binding.checkIcon, "scaleY", 1.5f, 1.0f);
        scaleDownX.setDuration(250);
        scaleDownY.setDuration(250);

        binding.checkIcon.setVisibility(View.VISIBLE);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.checkIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scaleDown.setInterpolator(new BounceInterpolator());
        scaleDown.play(scaleDownX).with(scaleDownY);

        scaleDown.start();

        // The slide-out starts right away rather than after the pop, so both animations run
        // together.
        slideOutAndFinish();
    }

    /**
     * presenter.refresh (which saves the draft) runs before the screen starts closing. super.onBackPressed is called
     * directly because this class overrides onBackPressed to call closeScreen, so calling
     * this.onBackPressed here would recurse.
     */
    private void closeScreen() {
        presenter.refresh();
        hideKeyboard2();
        super.onBackPressed();
        // Fade transitions replace the default closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the close and cancel buttons.
        closeScreen();
    }

    private void slideOutAndFinish() {
        // Moves the success view 1000 px upward over 500 ms; the activity finishes only when this
        // animation ends.
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(binding.successView, "translationY", 0f, -1000f);
        slideUp.setDuration(500); // Duration in milliseconds
        slideUp.setInterpolator(new AccelerateInterpolator());

        slideUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        slideUp.start(); // Start the slide-out animation
    }

    @Override
    public void onEdit() { }

    @Override
    public void onSend(Reaction reaction, String comment) { }

    @Override
    public void onTyping() { }

    @Override
    public void onInputIdle() { }

    @Override
    public void onVoiceRecord() { }

    @Override
    public void onAttach() { }

    private void onCancelClick(View view) {
        closeScreen();
    }

    private void onCloseClick(View view) {
        closeScreen();
    }

    private void onAddPhotoClick(View view) {
        ((AddPhotoView) binding.photoAttacher).openPicker();
    }

    private void onReactionsClick(View view) {
        // Asks the presenter for its cached reactions.
        presenter.showCachedComments();
    }

    private void onReactionSelected(Object item, AlertDialog dialog) {
        // The cast relies on the dialog items being the Reaction objects passed to showComments.
        Reaction reaction = (Reaction) item;
        presenter.setReaction(reaction);
        dialog.dismiss();
    }

    private void onSendClick(View view) {
        presenter.onSendClicked();
    }

    @Override
    public void updateSendButton() {
        // This presenter callback goes straight to presenter.sendComment.
        presenter.sendComment();
    }

    @Override
    public void onFilesCleared() {
        // Clearing files shows mediaThumbnail again.
        showProgress();
    }

    @Override
    public void onFileUploaded() {
        showContent();
    }

    /**
     * A send that waited for the uploads goes on once they are done.
     */
    @Override
    public void onUploadFinished() {
        hideLoadingDialog();
        presenter.onSendClicked();
    }

    private void onClearReactionClick(View view) {
        // Passing null clears the chosen reaction in the presenter.
        presenter.setReaction(null);
    }
}
