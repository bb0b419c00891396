/*
 * Shows the user's signatures screen under a collapsing toolbar whose header has a two-color
 * gradient, then adds a SignaturesFragment to the fragment container. When the launching intent
 * has "start_animated", the fragment is added only after the shared element enter transition ends,
 * posted one millisecond later on the main looper. Otherwise it is added directly, and only on a
 * fresh start. Back press clears the toolbar scrims and hides the toolbar before finishing with
 * the return transition. onResume re-tints the up arrow white each time the screen comes forward.
 */
package com.valtevel.brasarex.ui.profile.digital_sign;

import androidx.core.content.ContextCompat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Transition;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import databinding.DigitalSignBinding;
import app.res.attrs.DrawableLoader;
import app.signature.SignaturesFragment;

public class DigitalSignActivity extends BaseActivity {

    /**
     * Set in onCreate before any other method runs; the toolbar helpers and showSignatureFragment
     * read views from it.
     */
    private DigitalSignBinding binding;

    /**
     * Called from onBackPressed just before the return transition. It reloads the up arrow tinted
     * with the accent color, sets both collapsing toolbar scrims to transparent and hides the
     * toolbar, so no solid scrim color shows while the screen animates back. Without a support
     * action bar it does nothing.
     */
    private void makeToolbarTransparent() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Drawable navIcon = DrawableLoader.loadDrawable(getResources(), 2131231384, null);
            if (navIcon != null) {
                // The tint is applied only when the drawable loaded, but the result is passed to
                // setHomeAsUpIndicator even when it is null.
                navIcon.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);
            }
            actionBar.setHomeAsUpIndicator(navIcon);
            binding.collapsingToolbar.setStatusBarScrimColor(ContextCompat.getColor(binding.getRootView().getContext(), R.color.transparent));
            binding.collapsingToolbar.setContentScrimColor(ContextCompat.getColor(binding.getRootView().getContext(), R.color.transparent));
            binding.toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setSupportActionBar in onCreate, because it enables the up button on the
     * support action bar. The title comes from the SessionStore text "MY_SIGNATURES".
     */
    private void setupCollapsingToolbar() {
        String title = SessionStore.getText("MY_SIGNATURES");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The header background must be a GradientDrawable, or this cast throws
        // ClassCastException; the colors run from bottom-left to top-right.
        GradientDrawable gradientDrawable = (GradientDrawable) binding.header.getBackground();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
        gradientDrawable.setColors(new int[]{getResources().getColor(R.color.profile_signature_p), getResources().getColor(R.color.profile_signature_s)});
        binding.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white_100));
        binding.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white_100));
        // Both scrims use the gradient's first color, so the collapsed toolbar and the status bar
        // match the start of the header.
        binding.collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.profile_signature_p));
        binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.profile_signature_p));
        binding.collapsingToolbar.setTitle(title);
        setupToolbar(binding.toolbar);
    }

    /**
     * Gives the transition listener access to the private showSignatureFragment of the given
     * activity.
     */
    static void showFragmentAfterTransition(DigitalSignActivity activity) {
        activity.showSignatureFragment();
    }

    /**
     * Uses add rather than replace, so each call puts another fragment instance in the container.
     */
    private void showSignatureFragment() {
        SignaturesFragment fragment = SignaturesFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(binding.fragmentContainer.getId(), fragment).commit();
    }

    /**
     * Does not call super; finishing goes through supportFinishAfterTransition so a shared element
     * return transition can run.
     */
    @Override
    public void onBackPressed() {
        makeToolbarTransparent();
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.FEATURE_CONTENT_TRANSITIONS
        getWindow().requestFeature(12);
        binding = DigitalSignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setSupportActionBar(binding.toolbar);
        setupCollapsingToolbar();
        if (getIntent().hasExtra("start_animated")) {
            final Transition enterTransition = getWindow().getSharedElementEnterTransition();
            // The listener delays the fragment until the shared element has finished moving into
            // place.
            enterTransition.addListener(new Transition.TransitionListener() {
                private void finishTransition() {
                    DigitalSignActivity.showFragmentAfterTransition(DigitalSignActivity.this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    Transition.TransitionListener listener = this;
                    // Posting defers the fragment transaction until after this callback returns,
                    // and removing the listener means it fires only once.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> finishTransition(), 1);
                    enterTransition.removeListener(this);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }

                @Override
                public void onTransitionStart(Transition transition) {
                }
            });
        } else if (savedInstanceState == null) {
            showSignatureFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tintActionBarIcon();
    }

    /**
     * Loads the same up-arrow drawable as makeToolbarTransparent but tints it white; it runs on
     * every resume.
     */
    public void tintActionBarIcon() {
        if (getSupportActionBar() != null) {
            Drawable navIcon = DrawableLoader.loadDrawable(getResources(), 2131231384, null);
            if (navIcon != null) {
                navIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            }
            getSupportActionBar().setHomeAsUpIndicator(navIcon);
        }
    }
}
