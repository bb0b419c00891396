/*
 * Shows evaluations as an expandable list grouped by evaluation and answers taps on periods with a
 * detail screen, a report link or a message dialog. The activity is the passive view: onCreate
 * builds an EvaluationsListPresenter, which styles the header and later supplies the adapter,
 * group expansion and the empty, loading or error states through the EvaluationsListView
 * callbacks. Loading starts at once, or after the shared element enter transition when the intent
 * has start_animated. A result from the detail screen can trigger a fresh server fetch.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Period;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.ui.profile.evaluations.period_detail.DetailPeriodActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.adapter2.EvaluationListAdapter;
import app.base.BaseActivity;
import binding.ActivityEvaluationsListBinding;
import compat.ColorHelper;
import app.dialogs.DialogHelper;
import app.res.attrs.DrawableLoader;
import app.scroll.EditTextTintHelper;
import androidx.activity.result.ActivityResult;

public class EvaluationsListActivity extends BaseActivity implements EvaluationsListView {
    /**
     * Assigned only after the presenter's constructor returns, so view callbacks made from inside
     * that constructor must not touch it.
     */
    private EvaluationsPresenter presenter;
    private ActivityEvaluationsListBinding binding;

    private void openReport(Period period, DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(period.getReportUrl()));
        startActivity(intent);
    }

    /**
     * With an evaluated user set, every period opens its detail whatever its state. Otherwise
     * state 4 offers the report or a finished message, 5 shows a canceled message and any other
     * state opens the detail. Both paths return false.
     */
    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        EvaluationListAdapter adapter = (EvaluationListAdapter) parent.getExpandableListAdapter();
        Period period = (Period) adapter.getChild(groupPosition, childPosition);

        if (presenter.hasEvaluatedId()) {
            // abro cualquier evaluacion, aunque este pendiente o no
            openDetail(period.getId(), presenter.getOriginType(), presenter.hasEvaluatedId());
            return false;
        }

        // Example: state 4 with an empty report URL only shows EVALUATION_FINISHED; with a URL,
        // pressing OPEN launches it through openReport.
        if (period.getState() == 4) {
            // si esta evaluada, busco el reporte
            if (TextUtils.isEmpty(period.getReportUrl())) {
                showDialog("", SessionStore.getText("EVALUATION_FINISHED"));
            } else {
                DialogHelper.showConfirmWithCancel(this,
                        "",
                        SessionStore.getText("SHOW_REPORT"),
                        SessionStore.getText("OPEN"),
                        SessionStore.getText("CANCEL"),
                        (dialog, which) -> openReport(period, dialog, which));
            }
        } else if (period.getState() == 5) {
            // si esta cancelado no se duede ni ver, ni editar
            showDialog("", SessionStore.getText("EVALUATION_CANCELED"));
        } else {
            openDetail(period.getId(), presenter.getOriginType(), presenter.hasEvaluatedId());
        }
        return false;
    }

    /**
     * Called from back and home before leaving, and only when there is no evaluated user: the
     * chevron takes the accent color, both scrims go transparent and the toolbar and list are
     * hidden.
     */
    private void restoreToolbar() {
        if (!presenter.hasEvaluatedId()) {
            ActionBar toolbar = getSupportActionBar();
            if (toolbar != null) {
                Drawable drawable = DrawableLoader.loadDrawable(getResources(), R.drawable.ds_ic_chevron_left, null);
                if (drawable != null) {
                    drawable.setColorFilter(CommonUtils.accentColor,
                            PorterDuff.Mode.SRC_ATOP);
                    toolbar.setHomeAsUpIndicator(drawable);
                }
            }
            binding.collapsingToolbar.setStatusBarScrimColor(ColorHelper.getColor(getContext(), R.color.transparent));
            binding.collapsingToolbar.setContentScrimColor(ColorHelper.getColor(getContext(), R.color.transparent));
            binding.toolbar.setVisibility(View.GONE);
            binding.expandableList.setVisibility(View.GONE);
        }
    }

    /**
     * Only result code 141 from the detail screen refetches, and it goes straight to the server
     * without the cache step of loadEvaluations.
     */
    private void onEventReceived(ActivityResult resultEvent) {
        if (resultEvent.getResultCode() == 141) {
            presenter.fetchFromServer();
        }
    }

    /**
     * Called from the presenter's constructor. Origin 206 picks the my-evaluations colors and
     * title, and any other value picks the other-users ones. A non-empty evaluated name then
     * replaces the title with EVALUATIONS_OF filled with that name.
     */
    @Override
    public void setHeaderStyle(int originType, String evaluatedName) {
        int colorP, colorS;
        String title;
        if (originType == 206) {
            colorP = getResources().getColor(R.color.profile_my_evaluations_p);
            colorS = getResources().getColor(R.color.profile_my_evaluations_s);
            title = SessionStore.getText("MY_EVALUATIONS");
        } else {
            colorP = getResources().getColor(R.color.profile_evaluations_p);
            colorS = getResources().getColor(R.color.profile_evaluations_s);
            title = SessionStore.getText("OTHER_USERS_EVALUATIONS");
        }
        if (!TextUtils.isEmpty(evaluatedName)) {
            title = CommonUtils.replacePlaceholderX(SessionStore.getText("EVALUATIONS_OF"), String.valueOf(evaluatedName));
        }
        ActionBar toolbar = getSupportActionBar();
        if (toolbar != null) {
            Drawable drawable = DrawableLoader.loadDrawable(getResources(), R.drawable.ds_ic_chevron_left, null);
            if (drawable != null) {
                drawable.setColorFilter(ColorHelper.getColor(this, R.color.white_100),
                        PorterDuff.Mode.SRC_ATOP);
                toolbar.setHomeAsUpIndicator(drawable);
            }
            toolbar.setDisplayHomeAsUpEnabled(true);
            toolbar.setDisplayShowHomeEnabled(true);
        }

        // The layout's app bar background must be a GradientDrawable or this cast throws. It is
        // repainted from the primary to the secondary color, bottom-left to top-right.
        GradientDrawable bg = (GradientDrawable) binding.appBar.getBackground();
        bg.setOrientation(GradientDrawable.Orientation.BL_TR);
        bg.setColors(new int[] {colorP, colorS});

        binding.collapsingToolbar.setCollapsedTitleTextColor(ColorHelper.getColor(this, R.color.white_100));
        binding.collapsingToolbar.setExpandedTitleColor(ColorHelper.getColor(this, R.color.white_100));
        binding.collapsingToolbar.setStatusBarScrimColor(colorP);
        binding.collapsingToolbar.setContentScrimColor(colorP);
        binding.collapsingToolbar.setTitle(title);

        setupToolbar(binding.toolbar);
    }

    /**
     * The third flag travels as previous_evaluations: the activity passes hasEvaluatedId, and the
     * presenter's identifier path passes false. The detail screen's result comes back through
     * onEventReceived.
     */
    @Override
    public void openDetail(int userPeriodId, int originType, boolean previousEvaluations) {
        Intent intent = new Intent(getContext(), DetailPeriodActivity.class);
        intent.putExtra("user_period_id", userPeriodId);
        intent.putExtra("previous_evaluations", previousEvaluations);
        intent.putExtra("origin_type", originType);
        launcher.launch(intent, resultEvent -> onEventReceived((ActivityResult) resultEvent));
    }

    /**
     * Expands groups 0 to count minus 1. The presenter passes the adapter's group count so all
     * groups start open, and onCreate consumes group clicks so they stay open.
     */
    @Override
    public void expandGroups(int count) {
        for (int i = 0; i < count; i++) {
            binding.expandableList.expandGroup(i);
        }
    }

    @Override
    public void showLoadingMessage(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException exception) {
        handleError(exception);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the application context, not the activity. The repository and the detail intent use
     * it, while the adapter and the empty view take getActivity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Despite the name, this removes any empty view and shows the list. The presenter calls it
     * only when there is at least one evaluation.
     */
    @Override
    public void showLoading() {
        removeEmptyView(binding.container);
        binding.expandableList.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses an existing empty view or inserts a full-size one at index 1 of the container, so
     * repeated calls never stack views.
     */
    @Override
    public void showEmptyState() {
        EmptyView emptyView = findEmptyView(binding.container);
        if (emptyView == null) {
            emptyView = new EmptyView(getActivity());
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            binding.container.addView(emptyView, 1);
        }
        emptyView.showText(SessionStore.getText("NO_EVALUATIONS"), R.drawable.wow_icon_empty_state_posts);
        binding.expandableList.setVisibility(View.GONE);
    }

    /**
     * A finishing or destroyed activity cannot host a new dialog window, so in that case the
     * message is dropped.
     */
    @Override
    public void showDialog(String title, String body) {
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessage(this, title, body);
        }
    }

    @Override
    public void onBackPressed() {
        restoreToolbar();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this stays ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        binding = ActivityEvaluationsListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must come before the presenter is built, because its constructor calls setHeaderStyle
        // and therefore getSupportActionBar.
        setSupportActionBar(binding.toolbar);
        presenter = new EvaluationsListPresenter(this, getIntent());

        if (getIntent().hasExtra("start_animated")) {
            Transition transition = getWindow().getSharedElementEnterTransition();
            transition.addListener(new Transition.TransitionListener() {
                private void loadEvaluations() {
                    presenter.loadEvaluations();
                }

                @Override
                public void onTransitionEnd(Transition endedTransition) {
                    // Loading is posted to the main looper with a 1 ms delay, and the listener
                    // removes itself so it runs once.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> loadEvaluations(), 1);
                    transition.removeListener(this);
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

                @Override
                public void onTransitionStart(Transition transition) {
                }
            });
        } else {
            presenter.loadEvaluations();
        }

        // los grupos no se expanden ni contraen al hacer clic en ellos
        binding.expandableList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        binding.expandableList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onChildClick(parent, v, groupPosition, childPosition, id));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow restores the toolbar and finishes with the reverse activity transition.
        if (item.getItemId() == android.R.id.home) {
            restoreToolbar();
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from the presenter's constructor when an evaluated id is present: the app bar
     * collapses and content scrolling is switched off.
     */
    @Override
    public void collapseHeader() {
        binding.appBar.setExpanded(false);
        EditTextTintHelper.setScrollingEnabled(binding.contentView, false);
    }

    @Override
    public void setAdapter(EvaluationListAdapter evaluationListAdapter) {
        binding.expandableList.setAdapter(evaluationListAdapter);
    }
}
