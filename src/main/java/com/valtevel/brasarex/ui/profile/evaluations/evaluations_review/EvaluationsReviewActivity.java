/*
 * Hosts the evaluations review screen. It builds a collapsing header with a two-color gradient, a
 * divided list and a filter button, and leaves data work to EvaluationsReviewPresenter through the
 * UiEvent callbacks it implements. When launched with the start_animated extra, the presenter is
 * created only after the shared element enter transition ends; otherwise onCreate creates it at
 * once. The filter button is wired only after the presenter exists, so clicks never reach a null
 * presenter. Back and Up both restore the action bar look and hide the list before finishing with
 * the reverse transition.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_review;

import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.ui.profile.evaluations.period_detail.DetailPeriodActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import databinding.EvaluationsReviewBinding;

import review.ProfileEffect;
import review.ReviewAdapter;
import review.UiEvent;

import androidx.core.content.res.ResourcesCompat;

public class EvaluationsReviewActivity extends BaseActivity implements UiEvent {

    private EvaluationsReviewBinding binding;
    private ProfileEffect presenter;
    /**
     * Flipped on each filter click and starts false, so the first click asks for the filtered list
     * and fills the button.
     */
    boolean filterSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the inflate and setContentView below.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        binding = EvaluationsReviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        setupHeader();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.recyclerView.getContext(), layoutManager.getOrientation());
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        if(getIntent().hasExtra("start_animated")) {
            final Transition sharedTransition = getWindow().getSharedElementEnterTransition();

            // The presenter is created only once the shared element transition has finished
            sharedTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) { }

                @Override
                public void onTransitionEnd(Transition transition) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posting with a 1 ms delay on the main looper runs initPresenter after this
                    // callback returns, not inside the transition's own dispatch.
                    handler.postDelayed(this::initPresenter, 1); 
                    // Removing the listener makes it one-shot, so a later transition on the same
                    // window cannot create a second presenter.
                    sharedTransition.removeListener(this);
                }

                private void initPresenter() {
                    presenter = new EvaluationsReviewPresenter(EvaluationsReviewActivity.this, getIntent());
                    bindFilterButton();
                }

                @Override
                public void onTransitionCancel(Transition transition) { }

                @Override
                public void onTransitionPause(Transition transition) { }

                @Override
                public void onTransitionResume(Transition transition) { }
            });
        } else {
            presenter = new EvaluationsReviewPresenter(this, getIntent());
            bindFilterButton();
        }
    }

    /**
     * Applies the style for the current filterSelected before attaching the click handler; both
     * creation paths call it right after assigning the presenter.
     */
    private void bindFilterButton() {
        updateFilterButtonStyle();
        binding.filterButton.setOnClickListener(this::onFilterClicked);
    }

    /**
     * Example: with filterSelected false, a click sets it true, the presenter shows only periods
     * whose state is 7, and the button takes a primary fill with a white icon. If the presenter
     * holds no periods yet, only the button style changes.
     */
    private void onFilterClicked(View v) {
        filterSelected = !filterSelected;
        presenter.onFilterToggled(filterSelected);
        updateFilterButtonStyle();
    }

    /**
     * Colors the back arrow white, paints the header with a bottom-left to top-right gradient from
     * the primary to the secondary evaluations color, and uses the primary color for both scrims
     * so the collapsed toolbar matches the header.
     */
    public void setupHeader() {
        int primary = getResources().getColor(R.color.profile_evaluations_p);
        int secondary = getResources().getColor(R.color.profile_evaluations_s);
        String title = Localizer.getText("EVALUATIONS_REVIEW");

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            Drawable back = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back, null);
            if (back != null) {
                back.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(back);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The cast requires the header background in the layout to be a GradientDrawable; any
        // other drawable type throws ClassCastException here.
        GradientDrawable headerDrawable = (GradientDrawable) binding.headerBackground.getBackground();
        headerDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
        headerDrawable.setColors(new int[]{primary, secondary});

        binding.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white_100));
        binding.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white_100));
        binding.collapsingToolbar.setStatusBarScrimColor(primary);
        binding.collapsingToolbar.setContentScrimColor(primary);
        binding.collapsingToolbar.setTitle(title);

        setupToolbar(binding.toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled the same way as back: resetActionBar runs before
        // supportFinishAfterTransition, so the screen is restyled before the exit transition
        // starts.
        if(item.getItemId() == android.R.id.home) {
            resetActionBar();
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        resetActionBar();
        supportFinishAfterTransition();
    }

    /**
     * Gives the back arrow the accent color from CommonUtils, makes both scrims transparent and
     * hides the toolbar and list while the screen finishes.
     */
    private void resetActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            Drawable back = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back, null);
            if (back != null) {
                back.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(back);
            }
        }
        binding.collapsingToolbar.setStatusBarScrimColor(ContextCompat.getColor(getContext(), R.color.transparent));
        binding.collapsingToolbar.setContentScrimColor(ContextCompat.getColor(getContext(), R.color.transparent));
        binding.toolbar.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setReviewAdapter(ReviewAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the detail screen for one period through the base class launcher, with the result
     * going to onDetailResult. List clicks call it, and so does the presenter constructor when the
     * launching intent carries an identifier extra.
     */
    @Override
    public void openPeriodDetail(int userPeriodId) {
        Intent intent = new Intent(getContext(), DetailPeriodActivity.class);
        intent.putExtra("user_period_id", userPeriodId);
        intent.putExtra("previous_evaluations", false);
        intent.putExtra("origin_type", 210);

        // The launcher hands back a plain object, which is cast to ActivityResult before its code
        // is checked.
        launcher.launch(intent, result -> onDetailResult((ActivityResult) result));
    }

    @Override
    public void showList() {
        binding.emptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    // Result code 141 from the detail screen triggers a reload of the periods
    private void onDetailResult(ActivityResult result) {
        // Any other result code, including a cancel, leaves the list as it is.
        if(result.getResultCode() == 141) {
            presenter.loadData();
        }
    }

    @Override
    public void showLoadingMessage(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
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
        // Returns the application context, not the activity; the presenter and model use it for
        // the adapter and the cache.
        return getApplicationContext();
    }

    /**
     * The two states swap colors: selected gives a primary fill with a white icon, unselected
     * gives a white fill with a primary icon.
     */
    private void updateFilterButtonStyle() {
        if (filterSelected) {
            binding.filterButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.profile_evaluations_p)));
            binding.filterButton.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.filterButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white_100)));
            binding.filterButton.setColorFilter(getResources().getColor(R.color.profile_evaluations_p), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
