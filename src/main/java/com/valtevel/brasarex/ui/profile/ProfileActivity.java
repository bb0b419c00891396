/*
 * Shows a profile fragment for a user taken from the launch intent. That user comes from a
 * Coworker extra or an "identifier" string; with a share payload no user is set, and with none of
 * these it is the logged-in user. The toolbar becomes the action bar only when setToolbarTitle4 is
 * called. onResume tints the up arrow whenever an action bar is present. Both the system back and
 * the toolbar home button go through onBackPressed, which refreshes BackPressTracker only when the
 * screen was opened by identifier.
 */
package com.valtevel.brasarex.ui.profile;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import app.base.BaseActivity;
import app.binding.ActivitySurveyBinding;
import app.feed.ProfileFragment;
import app.res.attrs.DrawableLoader;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;

import tracking.BackPressTracker;
import share.ShareContent;

public class ProfileActivity extends BaseActivity {

    /**
     * Stays null in the share_content case, and also when no user is logged in.
     */
    String userId;
    Coworker coworker;
    private ActivitySurveyBinding binding;
    /**
     * Set only in the identifier branch; onBackPressed reads it.
     */
    private boolean openedByIdentifier = false;
    private ShareContent shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySurveyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Extras are checked in priority order: coworker, then identifier, then share_content, and
        // otherwise the logged-in user.
        this.coworker = (Coworker) getIntent().getSerializableExtra("coworker");
        if (this.coworker != null) {
            this.userId = this.coworker.getId();
        } else if (getIntent().hasExtra("identifier")) {
            openedByIdentifier = true;
            this.userId = getIntent().getStringExtra("identifier");
        } else if (getIntent().hasExtra("share_content")) {
            // In this branch userId stays null, and the fragment receives the share content
            // instead.
            if (getIntent().getExtras() != null) {
                shareContent = (ShareContent) getIntent().getSerializableExtra("share_content");
            }
        } else {
            ResponseLogin user = ResponseLogin.getInstance(getApplicationContext());
            if (user != null) {
                this.userId = user.getId();
            }
        }

        ProfileFragment profileFragment = ProfileFragment.newInstance(this.userId);
        profileFragment.setShareContent(shareContent);
        getSupportFragmentManager().beginTransaction().add(R.id.container, profileFragment).commit();
    }

    private void setupToolbarIcon() {
        androidx.appcompat.app.ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // If the arrow cannot be loaded, the current indicator is left as it is.
            Drawable drawable = DrawableLoader.getDrawable(getResources(), R.drawable.icon_arrow_left, null);
            if (drawable != null) {
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                bar.setHomeAsUpIndicator(drawable);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up button acts like back, so the tracker refresh below also runs for it.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, when the activity has already begun finishing.
        if (openedByIdentifier) {
            BackPressTracker.refresh();
        }
    }

    public void setToolbarTitle4(String title4) {
        // The toolbar becomes the action bar only here, so the title and home flags apply to it.
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title4);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tinting repeats on every resume, but only changes anything once getSupportActionBar
        // returns an action bar.
        setupToolbarIcon();
    }
}
