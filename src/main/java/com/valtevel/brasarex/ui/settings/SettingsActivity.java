/*
 * Shows the settings screen: a collapsing header painted with the accent colour above a container
 * that holds a SettingsFragment. onCreate requests content transitions, installs the toolbar as
 * the action bar and styles the header. It then adds the fragment at once, or, when the intent has
 * a start_animated extra, only after the shared-element enter transition ends. Both the back key
 * and the home button restyle the bar through makeToolbarTransparent before finishing after the
 * return transition.
 */
package com.valtevel.brasarex.ui.settings;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import app.base.BaseActivity;
import app.binding.SettingsBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;

import settings.SettingsFragment;

public class SettingsActivity extends BaseActivity {

    private SettingsBinding binding;

    /**
     * Undoes the header styling for leaving: the home icon is tinted with the accent instead of
     * white, both scrims become transparent and the toolbar is hidden. Both exit paths call it
     * right before supportFinishAfterTransition.
     */
    private void makeToolbarTransparent() {
        Drawable drawable = getResources().getDrawable(2131231384);
        drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        binding.toolbarLayout.setStatusBarScrimColor(androidx.core.content.ContextCompat.getColor(binding.getRoot().getContext(), R.color.transparent));
        binding.toolbarLayout.setContentScrimColor(androidx.core.content.ContextCompat.getColor(binding.getRoot().getContext(), R.color.transparent));
        binding.toolbar.setVisibility(View.GONE);
    }

    /**
     * The header gradient runs bottom-left to top-right. It starts at the accent colour and ends
     * at the same colour with alpha 150 (ColorUtils.setAlphaComponent). The scrims use the accent, so the collapsed
     * bar matches the gradient start.
     */
    public void setupHeader() {
        Drawable drawable = getResources().getDrawable(2131231384);
        drawable.setColorFilter(androidx.core.content.ContextCompat.getColor(SettingsActivity.this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The cast requires the app bar layout to have a GradientDrawable background; any other
        // drawable type throws ClassCastException here.
        GradientDrawable gradientDrawableHeader = (GradientDrawable) binding.appBar.getBackground();
        gradientDrawableHeader.setOrientation(GradientDrawable.Orientation.BL_TR);
        int startColor = CommonUtils.accentColor;
        // Example: an accent of 0xFF2196F3 gives an end colour of 0x962196F3, since 150 is 0x96.
        int endColor = androidx.core.graphics.ColorUtils.setAlphaComponent(startColor,150);
        gradientDrawableHeader.setColors(new int[]{startColor, endColor});

        binding.toolbarLayout.setCollapsedTitleTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white_100));
        binding.toolbarLayout.setExpandedTitleColor(androidx.core.content.ContextCompat.getColor(this, R.color.white_100));

        binding.toolbarLayout.setStatusBarScrimColor(CommonUtils.accentColor);
        binding.toolbarLayout.setContentScrimColor(CommonUtils.accentColor);
        binding.toolbarLayout.setTitle(Localizer.getText("SETTINGS"));

        setupToolbar(binding.toolbar);
    }

    @Override
    public void onBackPressed() {
        makeToolbarTransparent();
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // the next two lines.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The toolbar must be the support action bar before setupHeader runs, because setupHeader
        // reads getSupportActionBar() to set the home indicator.
        setSupportActionBar(binding.toolbar);
        setupHeader();
        if (getIntent().hasExtra("start_animated")) {
            final Transition sharedTransition = getWindow().getSharedElementEnterTransition();

            // The fragment is added only once the shared element transition has finished
            sharedTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition ignored) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posting to the main looper runs the fragment commit in a later message
                    // rather than inside the transition callback; this::showFragment refers to the
                    // listener's own private method.
                    handler.postDelayed(this::showFragment, 1);

                    // Removing the listener after the first end keeps the fragment from being
                    // added twice if the transition runs again.
                    sharedTransition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }

                private void showFragment() {
                    SettingsFragment fragment = SettingsFragment.newInstance();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.settings_container, fragment)
                            .commit();
                }
            });
        } else {
            // Without the extra the fragment is added immediately, with no wait on any transition.
            SettingsFragment fragment = SettingsFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            makeToolbarTransparent();
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets only the collapsing title from Localizer and leaves the colours set by setupHeader
     * untouched.
     */
    public void applyTitle(){
        binding.toolbarLayout.setTitle(Localizer.getText("SETTINGS"));
    }
}
