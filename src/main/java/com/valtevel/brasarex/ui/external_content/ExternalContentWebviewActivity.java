/*
 * Hosts a single web view fragment in the container of the survey layout and loads a URL taken
 * from the launching intent. The "key_url" extra overrides "identifier" when both are present, and
 * an intent with "identifier" but no usable URL closes at once. Back steps through web history
 * first. When the activity then closes this way after being opened with "identifier",
 * BackPressTracker.refresh is called.
 */
package com.valtevel.brasarex.ui.external_content;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;

import app.base.BaseActivity;

import app.externalcontent.ExternalContentWebviewFragment;

import app.binding.ActivitySurveyBinding;

import app.res.attrs.DrawableLoader;

import tracking.BackPressTracker;

public class ExternalContentWebviewActivity extends BaseActivity {
    private ActivitySurveyBinding binding;
    private ExternalContentWebviewFragment webFragment;
    private String url;
    /**
     * True only when the intent carried the "identifier" extra; it gates the tracker refresh on
     * the final back press.
     */
    private boolean hasIdentifier = false;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            Drawable drawable = DrawableLoader.getDrawable(getResources(), 2131231384, null);

            if (drawable != null) {
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(drawable);
            }

            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // webFragment is null if onCreate returned early, so back then goes straight to the
        // default.
        if (webFragment != null && webFragment.canGoBack()) {
            this.webFragment.goBack();
        } else {
            super.onBackPressed();

            if (hasIdentifier) {
                BackPressTracker.refresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySurveyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();

        if (getIntent().hasExtra("identifier")) {
            hasIdentifier = true;
            this.url = getIntent().getStringExtra("identifier");
        }

        // Read after identifier so that key_url wins when both extras are set.
        if (getIntent().hasExtra("key_url")) {
            this.url = getIntent().getStringExtra("key_url");
        }

        // Example: an identifier extra is present, but both it and key_url are empty or null; url
        // is then empty and the screen closes before any fragment is made.
        if (TextUtils.isEmpty(this.url) && getIntent().hasExtra("identifier")) {
            finish();
            return;
        }

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by container id rather than added a second time.
        if (savedInstanceState != null) {
            webFragment = (ExternalContentWebviewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }

        // Only the URL comes from the intent; the id is empty, the fullscreen position is 0, and
        // the rotation and open-in-browser flags are false.
        webFragment = ExternalContentWebviewFragment.newInstanceWithArgs("", url, 0, false, false);

        getSupportFragmentManager().beginTransaction().add(R.id.container, webFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the activity without stepping back through web history or refreshing the
        // tracker.
        switch (item.getItemId()) {
            // Respond to the action bar's back
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
