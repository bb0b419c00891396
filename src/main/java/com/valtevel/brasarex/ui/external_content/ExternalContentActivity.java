/*
 * Shows one ExternalContent item, passed in the launching intent under the "external_content"
 * extra, below a toolbar. The item is shown either as a section list fragment or as a web view
 * fragment in the contentMain container. onCreate inflates the app bar layout, reads the item,
 * titles the toolbar with its name and picks the fragment. The chosen fragment is kept in
 * contentFragment so that back presses can first walk back through web view history before the
 * screen closes.
 */
package com.valtevel.brasarex.ui.external_content;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.utils.CommonUtils;

import app.base.BaseActivity;

import app.externalcontent.ExternalContentFragment;
import app.externalcontent.ExternalContentWebviewFragment;

import app.binding.AppBarBinding;

import app.res.attrs.DrawableLoader;

public class ExternalContentActivity extends BaseActivity {

    private AppBarBinding binding;

    /**
     * Back first steps back inside the web view while it has history; only when it has none, or
     * when the section list is showing, does the default behaviour close the activity.
     */
    public void onBackPressed() {
        if (contentFragment instanceof ExternalContentWebviewFragment) {
            if (((ExternalContentWebviewFragment)contentFragment).canGoBack()) {
                ((ExternalContentWebviewFragment)contentFragment).goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Set once in onCreate and stays null when no content extra was given; then both instanceof
     * checks fail and back falls through to the default.
     */
    Fragment contentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AppBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ExternalContent content = (ExternalContent) getIntent().getSerializableExtra("external_content");

        // Without the extra the screen keeps an empty app bar layout with no fragment, and the
        // toolbar is not set up either.
        if (content == null) return;

        setupToolbar(content.getName());

        // Content without its own URL but with several sections is shown as a list of sections
        if (TextUtils.isEmpty(content.getUrl()) && content.getSections() != null && content.getSections().size() > 1) {
            contentFragment = ExternalContentFragment.newInstance(content);
        } else {
            // Example: a content with a URL, or with zero or one section, comes here, whether or
            // not its URL is empty.
            contentFragment = ExternalContentWebviewFragment.newInstanceWithArgs(content.getId(), content.getUrl(), content.getFullscreenPosition(), content.isAllowRotation(), content.isOpenInBrowser());
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentMain, contentFragment);
        transaction.commit();
    }

    /**
     * The home (up) button closes the screen directly, without stepping back through web history
     * as onBackPressed does.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void setupToolbar(String title) {
        setSupportActionBar(binding.toolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(title);
            // Loads a drawable by numeric resource id and tints it with the accent colour; if
            // loading returns null the default up indicator stays.
            Drawable drawable = DrawableLoader.getDrawable(getResources(), 2131231384, null);

            if (drawable != null) {
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(drawable);
            }

            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            // Elevation 0 removes the action bar shadow.
            ab.setElevation(0);
        }
    }
}
