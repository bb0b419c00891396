/*
 * Shows a paged introduction in a ViewPager with a dot indicator and a title/start button, while
 * the presenter decides the content and navigation. onCreate binds the layout, hands the intent
 * extras to the presenter, calls init and only then sets up the toolbar, so the presenter already
 * has its arguments when isBackAllowed is asked. The presenter calls back through setPagerAdapter,
 * showTitle, showPage and closeScreen. Page changes flow back to it through pageChangeListener,
 * and the start button calls presenter.onStartClick. When back is not allowed, both the toolbar
 * and the system back press are suppressed.
 */
package com.valtevel.brasarex.ui.working_hours.wh_introduction;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import binding.WorkingHoursIntroductionBinding;

import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import introduction.WorkingHoursIntroductionAdapter;
import introduction.WorkingHoursIntroductionPresenter;
import introduction.WorkingHoursIntroductionPresenterImpl;
import introduction.WorkingHoursIntroductionView;

public class WorkingHoursIntroductionActivity extends BaseActivity implements WorkingHoursIntroductionView {

    private WorkingHoursIntroductionBinding binding;
    private WorkingHoursIntroductionPresenter presenter;

    /*-------------------------
        Overridden Methods
    =========================*/

    @Override
    public void showLoading(String message) {}

    @Override
    public void errorService(HappyException error) {
        // Any service error just closes the screen; no message is shown here.
        finish();
    }

    @Override
    public void finishLoading() {}

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity; callers that need the activity use
        // getActivity.
        return getApplicationContext();
    }

    @Override
    public void onBackPressed() {
        // When the presenter disallows going back, the press is swallowed and the screen stays
        // open.
        if (presenter.isBackAllowed()) {
            super.onBackPressed();
        }
    }

    /*-------------------------
          Class Methods
    =========================*/

    private void unregisterPageListener() {
        // Called from onDestroy so the listener held by this activity is detached from the pager.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Same isBackAllowed check as onBackPressed: the toolbar with its up arrow appears
            // only when back is allowed, and otherwise the whole action bar is hidden.
            if (presenter.isBackAllowed()) {
                actionBar.show();
                actionBar.setTitle(SessionStore.getText("HELP"));

                // Loads the drawable used as the up indicator by resource id and tints it with the
                // accent colour; SRC_ATOP keeps the drawable's shape and replaces its colour.
                Drawable backIcon = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
                if (backIcon != null) {
                    backIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                    actionBar.setHomeAsUpIndicator(backIcon);
                }

                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            } else {
                actionBar.hide();
            }
        }
    }

    /*-------------------------
          Event Handlers
    =========================*/

    private void onStartClick(View view) {
        presenter.onStartClick();
    }

    /*-------------------------
            Callbacks
    =========================*/

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // Keeps pager, dot indicator and presenter on the same index; for example, swiping to
            // position 2 lights the third dot and tells the presenter position 2.
            binding.viewPager.setCurrentItem(position);
            binding.pageIndicator.setCurrentPoint(position);
            presenter.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /*-------------------------
         MVP Implementation
    =========================*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WorkingHoursIntroductionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new WorkingHoursIntroductionPresenterImpl(this);
        if (getIntent() != null) {
            presenter.setArguments(getIntent().getExtras());
        }

        presenter.init();

        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPageListener();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void setPagerAdapter(WorkingHoursIntroductionAdapter adapter) {
        binding.viewPager.setAdapter(adapter);
        // The listener is added only once an adapter exists, and onDestroy removes it again.
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        binding.pageIndicator.setPointsColor(CommonUtils.accentColor);
        // One indicator dot per adapter page, so a three-page adapter gives three dots.
        binding.pageIndicator.setTotalPoints(adapter.getCount());
        // The listener is attached after setAdapter, so it has not reported the first page; the
        // presenter is told about page 0 directly.
        presenter.onPageSelected(0);
    }

    @Override
    public void showPage(int pageIndex) {
        binding.viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void showTitle(String title) {
        // The same text serves as both the heading and the button label.
        binding.titleText.setText(title);
        binding.startButton.setText(title);
        // Each call replaces the button's listener, so repeated showTitle calls still give one
        // presenter.onStartClick per tap.
        binding.startButton.setOnClickListener(this::onStartClick);
    }
}
