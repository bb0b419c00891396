/*
 * Full-screen pager over images or multimedia files, with a comment bar underneath. The static
 * starters pack the launch extras. In onCreate, MultimediaPresenter restores its state from those
 * extras and sets up the pager, and the view receives the adapter through setPagerAdapter. Page
 * changes go to the presenter and to the dot indicator. Edit opens ComposeEntryActivity on the
 * current file, and the returned path replaces the file at the remembered index. Send finishes
 * with result 138, carrying the comment and the file URLs, while back finishes with 137 and only
 * the comment.
 */
package com.valtevel.brasarex.ui.image_viewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.customviews.CommentView;

import app.base.BaseActivity;
import binding.FullScreenImageGalleryBinding;
import app.cropper.ScreenImageCropper;
import app.multimedia.MultimediaContract;
import app.multimedia.MultimediaPagerAdapter;
import app.multimedia.MultimediaPresenter;
import app.multimedia.MultimediaView;

import java.util.ArrayList;
import java.util.List;

public class FullScreenImageGalleryActivity extends BaseActivity implements
        MultimediaView, CommentView.CommentListener {

    private FullScreenImageGalleryBinding binding = null;

    private MultimediaContract mPresenter;

    /**
     * Holds the page index captured when editing starts, and stays -1 until then;
     * onMediaUriSelected uses it so the edited file is written back to the page it came from.
     */
    private int currentPosition = -1;

    /**
     * Registered in setPagerAdapter and removed in onDestroy. The presenter is told about the new
     * page first, then the pager and the indicator are moved to that same position.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            mPresenter.selectPage(position);

            binding.viewPager.setCurrentItem(position);
            binding.pageIndicator.setCurrentPoint(position);
        }
    };

    private void handleComposeResult(ActivityResult result) {
        // Hands the compose result to ComposeEntryActivity's handler, with onMediaUriSelected as
        // the callback for the returned path.
        ComposeEntryActivity.Companion.handleResult(result, this::onMediaUriSelected);
    }

    private void removePageListener() {
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
    }
    private void onMediaUriSelected(String path) {
        // The path string is parsed as a URI and applied at currentPosition, not at whichever page
        // is showing now.
        Uri uri = Uri.parse(path);
        mPresenter.updateCurrentFile(uri, currentPosition);
    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar == null) {
            return;
        }

        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public void onSend(Reaction type, String message) {
        ArrayList<String> fileList = mPresenter.getUrls();

        Intent intent = new Intent();
        intent.putExtra("message", binding.commentView.getText());
        intent.putStringArrayListExtra("uri", fileList);

        setResult(138, intent);
        finish();
    }
    @Override
    public void onEdit() {
        // The position is captured before the compose screen opens, because the result comes back
        // later through handleComposeResult.
        currentPosition = binding.viewPager.getCurrentItem();
        MultimediaFile file = mPresenter.getFile(currentPosition);

        // The cropper is built from the current file's URL together with a fixed 1.0f value.
        Intent intent = ComposeEntryActivity.Companion.newIntent(this, new ScreenImageCropper(file.getUrl(), 1.0f));
        launchForResult(intent, result -> handleComposeResult((ActivityResult) result));
    }

    @Override
    public void onImageSelected(Uri uri) {
    }

    @Override
    public void onVoiceRecord() {
    }

    @Override
    public void onTyping() {
        // A local broadcast with action "manageWritingText" and isWriting set to 1; onInputIdle
        // sends the same action with 0. It reaches receivers in the same process only.
        Intent intent = new Intent("manageWritingText");
        intent.putExtra("isWriting", 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onInputIdle() {
        Intent intent = new Intent("manageWritingText");
        intent.putExtra("isWriting", 0);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("message", binding.commentView.getText());
        // The result must be set before super.onBackPressed finishes the activity; code 137
        // carries only the comment text.
        setResult(137, intent);
        super.onBackPressed();
    }

    @Override
    public void setCommentVisible(boolean isVisible) {
        if (isVisible) {
            // Mentions and the listener are wired only when the bar is shown; otherwise the whole
            // comment view is hidden.
            binding.commentView.initMentions(this);
            binding.commentView.setICommentView(this);
            binding.commentView.showToolbar(true);
            // Edit, send and typing are enabled and attachments are off (the edit button takes the
            // attach button's place). onAttach, onImageSelected and onVoiceRecord do nothing here.
            binding.commentView.showAttachButton(false);
            binding.commentView.showEditButton(true);
            binding.commentView.setCounterEnabled(true);
        } else {
            binding.commentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMessage(String message) {
        binding.commentView.getTextView().setText(message);
    }

    @Override
    public void onAttach() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FullScreenImageGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The screen follows the device sensor, so the gallery rotates between portrait and
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setupToolbar();

        mPresenter = new MultimediaPresenter(this);

        if (getIntent() != null) {
            // restoreState runs before setupViewPager, so the pager is built from the extras of
            // the launching intent.
            mPresenter.restoreState(getIntent().getExtras());
        }

        mPresenter.setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the page callback that setPagerAdapter registered.
        removePageListener();
    }


    @Override
    public void setPagerAdapter(MultimediaPagerAdapter adapter, int position, int totalPages) {
        binding.viewPager.setAdapter(adapter);
        // The callback is registered after the adapter is set. The initial position and the total
        // page count are passed straight to the indicator.
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener);
        binding.viewPager.setCurrentItem(position, false);

        binding.pageIndicator.setCurrentPoint(position);
        binding.pageIndicator.setTotalPoints(totalPages);

    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }


    /* Static */

    public static void startWithImages(Activity activity, ArrayList images, ImageView shared,
            boolean animate, int position, int isDownloadButtonEnabled) {
        // The images go under "KEY_IMAGES" with an empty starting message; the int argument is
        // stored under "isDownloadDisabled".
        Intent intent = new Intent(activity, FullScreenImageGalleryActivity.class);
        intent.putExtra("KEY_IMAGES", images);
        intent.putExtra("KEY_POSITION", position);
        intent.putExtra("message", "");

        intent.putExtra("isDownloadDisabled", isDownloadButtonEnabled);

        Bundle optionsBundle = null;
        // The shared image view is used only when animate is true, as the shared element named
        // "TRANSITION_NAME_PHOTO".
        if (animate) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair.create((View) shared, "TRANSITION_NAME_PHOTO"));
            optionsBundle = options.toBundle();
        }

        ContextCompat.startActivity(activity, intent, optionsBundle);
    }

    public static void startWithMultimedia(
            Activity activity,
            List files,
            ImageView shared,
            boolean animate,
            int position,
            int isDownloadButtonEnabled) {

        Intent intent = new Intent(activity, FullScreenImageGalleryActivity.class);
        // The list is cast to ArrayList, so a List of any other kind throws ClassCastException.
        intent.putExtra("KEY_MULTIMEDIA", (ArrayList) files);
        intent.putExtra("KEY_POSITION", position);
        intent.putExtra("message", "");
        intent.putExtra("isDownloadDisabled", isDownloadButtonEnabled);

        Bundle optionsBundle = null;
        if (animate) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair.create((View) shared, "TRANSITION_NAME_PHOTO"));
            optionsBundle = options.toBundle();
        }

        ContextCompat.startActivity(activity, intent, optionsBundle);
    }

    /**
     * Category variant: it passes no media list and uses no transition; the Category object goes
     * under "category_id".
     */
    public static void startWithCategory(Activity activity, Category category, int position, int isDownloadButtonEnabled) {
        Intent intent = new Intent(activity, FullScreenImageGalleryActivity.class);
        intent.putExtra("KEY_POSITION", position);
        intent.putExtra("message", "");
        intent.putExtra("category_id", category);
        intent.putExtra("isDownloadDisabled", isDownloadButtonEnabled);
        ContextCompat.startActivity(activity, intent, null);
        }

    /**
     * Delegates to the presenter, so it only works after onCreate has created it.
     */
    public boolean isDownloadEnabled() {
        return mPresenter.isDownloadEnabled();
    }
}
