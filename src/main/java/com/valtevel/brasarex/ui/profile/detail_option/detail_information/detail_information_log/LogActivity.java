/*
 * Shows a change log in a RecyclerView whose content is produced by LogPresenterImpl. onCreate
 * inflates the layout, installs and styles the toolbar with the "CHANGELOG" text, hands the intent
 * extras to the presenter and starts it. The presenter then calls back setupLayoutManager,
 * setAdapter and the loading methods to fill the screen.
 */
package com.valtevel.brasarex.ui.profile.detail_option.detail_information.detail_information_log;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;

import app.binding.ActivityLogViewBinding;

import androidx.core.content.ContextCompat;

import changelog.LogAdapter;
import changelog.LogPresenter;
import changelog.LogPresenterImpl;
import changelog.LogView;

public class LogActivity extends BaseActivity implements LogView {
    /**
     * Set in onCreate; every view access goes through it.
     */
    private ActivityLogViewBinding binding45;

    private LogPresenter presenter;

    @Override
    public void setAdapter(LogAdapter adapter) {
        binding45.list.setAdapter(adapter);
    }

    @Override
    public void showLoading(String msg) {
        setLoadingMessage(msg);
        showLoadingDialog();
    }

    @Override
    public void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding45.list.setLayoutManager(layoutManager);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    /**
     * Returns the application context, not the activity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Requires setSupportActionBar to have run first. Without an action bar, the title, colours
     * and setupToolbar are all skipped, not just the arrow.
     */
    private void initToolbar(String title) {
        Drawable drawable = getResources().getDrawable(R.drawable.core_presentation_designsystem_back);
        drawable.setColorFilter(ContextCompat.getColor(this , R.color.white_100),
                PorterDuff.Mode.SRC_ATOP);
        ActionBar supportAB = getSupportActionBar();

        if (supportAB != null) {
            supportAB.setHomeAsUpIndicator(drawable);
            supportAB.setDisplayShowHomeEnabled(true);
            supportAB.setDisplayHomeAsUpEnabled(true);

            binding45.toolbar.setTitle(title);
            binding45.toolbar.setTitleTextColor(ContextCompat.getColor(this ,  R.color.white_100));
            binding45.toolbar.setBackgroundColor(getResources().getColor(R.color.profile_data_p));

            setupToolbar(binding45.toolbar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding45 = ActivityLogViewBinding.inflate(getLayoutInflater());
        setContentView(binding45.getRootView());
        setSupportActionBar(binding45.toolbar);

        initToolbar(SessionStore.getText("CHANGELOG"));

        // The presenter gets this activity as its LogView and calls back into the methods above.
        presenter = new LogPresenterImpl(this);
        if (getIntent() != null) {
            // getExtras returns null when the intent carries no extras, so loadArguments can
            // receive null here.
            presenter.loadArguments(getIntent().getExtras());
        }

        // start runs after loadArguments so the presenter already has its arguments.
        presenter.start();
    }
}
