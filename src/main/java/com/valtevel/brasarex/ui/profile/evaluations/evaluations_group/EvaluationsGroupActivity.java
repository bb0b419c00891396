/*
 * Shows evaluations grouped under headers in an always-expanded list, with a gradient collapsing
 * toolbar. The presenter is created at once, or, when the intent has "start_animated", only after
 * the shared-element enter transition ends. Through MyCardsAction the presenter then shows a
 * loading dialog, content or an empty view. Tapping a period opens SearchPeriodActivity, and a
 * RESULT_OK from it reloads the evaluations. Back and up first restore the action bar colours and
 * hide the toolbar and list before leaving.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_group;

import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Period;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.ui.profile.evaluations.period_detail.DetailPeriodActivity;
import com.valtevel.brasarex.ui.profile.evaluations.search_period.SearchPeriodActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import databinding.Localizer;

import evaluationsgroup.ChangeStatusListener;

import evaluationsgroup.MyCardsAction;

import evaluationsgroup.UiEvent;

import androidx.core.content.res.ResourcesCompat;

public class EvaluationsGroupActivity extends BaseActivity implements MyCardsAction {

    private Localizer binding;

    private UiEvent presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise the platform throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        binding = Localizer.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        applyActionBarStyle();

        // Until the transition ends the presenter is null, so the cache read and the network load
        // do not run during the animation.
        if (getIntent().hasExtra("start_animated")) {
            Transition transition = getWindow().getSharedElementEnterTransition();
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {}

                @Override
                public void onTransitionEnd(Transition endedTransition) {
                    // Posting to the main looper builds the presenter on a later pass rather than
                    // inside the transition callback. Removing the listener stops any later run of
                    // the same transition from building another presenter.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> loadPresenter(), 1);

                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {}

                @Override
                public void onTransitionPause(Transition transition) {}

                @Override
                public void onTransitionResume(Transition transition) {}
            });
        } else {
            presenter = new EvaluationsGroupPresenter(this, getIntent());
        }

        // Returning true consumes group clicks, so tapping a header never collapses it;
        // expandGroups keeps every group open.
        binding.expandableList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        binding.expandableList.setOnChildClickListener((exView, v, groupPosition, childPosition, id) -> onChildClick(exView
                , v, groupPosition, childPosition, id));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            resetActionBar();
            supportFinishAfterTransition();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        resetActionBar();
        super.onBackPressed();
    }

    public void applyActionBarStyle() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            int primaryColor = getResources().getColor(R.color.profile_evaluations_p);
            int secondaryColor = getResources().getColor(R.color.profile_evaluations_s);

            // The same drawable is tinted white here and tinted with the accent colour in
            // resetActionBar.
            Drawable up = ResourcesCompat.getDrawable(getResources(), 2131231384,
                    null);
            if (up != null) {
                up.setColorFilter(ContextCompat.getColor(this, R.color.white_100),
                        PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(up);
            }

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Assumes the header background is a GradientDrawable; the gradient runs from the
            // primary colour at bottom-left to the secondary colour at top-right.
            GradientDrawable gradientDrawable = (GradientDrawable) binding.headerBackground.getBackground();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
            gradientDrawable.setColors(new int[]{primaryColor, secondaryColor});

            binding.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white_100));
            binding.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white_100));
            // Both scrims use the primary colour, so the collapsed bar matches the gradient's
            // starting colour.
            binding.collapsingToolbar.setStatusBarScrimColor(primaryColor);
            binding.collapsingToolbar.setContentScrimColor(primaryColor);
            binding.collapsingToolbar.setTitle(SessionStore.getText("OTHER_USERS_EVALUATIONS"));
            setupToolbar(binding.toolbar);
        }
    }

    private void resetActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Drawable up = ResourcesCompat.getDrawable(getResources(), 2131231384,
                    null);
            if (up != null) {
                // Returns the up arrow to the accent tint and makes the scrims transparent,
                // undoing applyActionBarStyle before the screen exits.
                up.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(up);
            }

            binding.collapsingToolbar.setStatusBarScrimColor(ContextCompat.getColor(getContext(), R.color.transparent));
            binding.collapsingToolbar.setContentScrimColor(ContextCompat.getColor(getContext(), R.color.transparent));

            // Hiding the toolbar and list leaves only the header visible while the activity
            // closes.
            binding.toolbar.setVisibility(View.GONE);
            binding.expandableList.setVisibility(View.GONE);
        }
    }

    private void loadPresenter() {
        presenter = new EvaluationsGroupPresenter(this, getIntent());
    }

    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                 int childPosition, long id) {
        // Assumes the adapter's children are Period objects. The group index is passed on so the
        // presenter can look up the title in its headers list, which uses the same order as the
        // adapter's groups.
        final Period period =
                (Period) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        openSearchPeriod(period, groupPosition);
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }

    private void openSearchPeriod(Period periodBean, int indexHeader) {
        Intent intent = new Intent(getContext(), SearchPeriodActivity.class);
        intent.putExtra("period", periodBean);
        // The title is the header at the tapped group's index, and origin_type is the presenter's
        // fixed evaluation type.
        intent.putExtra("evaluation_title", presenter.getEvaluationTitle(indexHeader));
        intent.putExtra("origin_type", presenter.getEvaluationType());

        launcher.launch(intent,
                result -> onSearchResult((ActivityResult) result));
    }

    private void onSearchResult(ActivityResult result) {
        // Only RESULT_OK triggers a reload; a cancelled search leaves the list as it is.
        if (result.getResultCode() == RESULT_OK) {
            presenter.loadEvaluations();
        }
    }

    @Override
    public void showMessage(String message) {
        // The dialog opened here stays up until the presenter calls finishLoading.
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void setAdapter(ChangeStatusListener adapter) {
        binding.expandableList.setAdapter(adapter);
    }

    @Override
    public void openDetailPeriod(int userPeriodId, int originType) {
        Intent intent = new Intent(getActivity(), DetailPeriodActivity.class);
        intent.putExtra("user_period_id", userPeriodId);
        intent.putExtra("origin_type", originType);
        startActivity(intent);
        // Finishing after the start removes this screen from the back stack. The presenter calls
        // this from its constructor when the intent carries a numeric "identifier".
        finish();
    }

    @Override
    public void showContent() {
        removeEmptyView(binding.contentLayout);
        binding.expandableList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        // An empty view that already exists is reused, so repeated calls do not stack views; a new
        // one is inserted at child index 1 of the content layout.
        EmptyView emptyView = findEmptyView(binding.contentLayout);
        if (emptyView == null) {
            emptyView = new EmptyView(getActivity());
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(params);
            binding.contentLayout.addView(emptyView, 1);
        }
        emptyView.showText(SessionStore.getText("NO_PENDING_REVIEWS"),
                R.drawable.wow_icon_empty_state_posts);

        binding.expandableList.setVisibility(View.GONE);
    }

    @Override
    public void errorService(HappyException exception) {
        handleError(exception);
    }

    @Override
    public void expandGroups(int nGroups) {
        // Expands groups 0 to nGroups - 1; the presenter passes the adapter's group count.
        for (int i = 0; i < nGroups; i++) {
            binding.expandableList.expandGroup(i);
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
        // Returns the application context, not the activity; getActivity is the method to call
        // where the activity itself is needed.
        return getApplicationContext();
    }
}
