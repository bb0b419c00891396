/*
 * Hosts a list screen whose data comes from a presenter chosen by the launching intent's "type"
 * extra. The activity implements MultimediaActivityView so the presenter can call back to set the
 * toolbar, show or hide loading, swap between the RecyclerView and an empty-state message, report
 * errors and open detail screens. The presenter is created once in onCreate and asked to set the
 * title on every resume.
 */
package com.valtevel.brasarex.ui.multimedia;

import media.OtherMultimediaPresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.binding.ActivityMultimediaBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import multimedia.MultimediaActivityView;
import multimedia.MultimediaPresenter;
import multimedia.MultimediaView;

public class MultimediaActivity extends BaseActivity implements MultimediaActivityView {

    private MultimediaView presenter;
    private ActivityMultimediaBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMultimediaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Defaults to 1 when there is no intent or no extra, which selects MultimediaPresenter;
        // any other value, such as 2, selects OtherMultimediaPresenter.
        int type = 1;
        if(getIntent() != null) {
            type = getIntent().getIntExtra("type", 1);
        }
        if(type == 1) {
            presenter = new MultimediaPresenter(this, getIntent());
        } else {
            presenter = new OtherMultimediaPresenter(this, getIntent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from a detail screen opened by
        // openDetail, so the title is set again each time.
        presenter.setTitle();
    }

    @Override
    public void setToolbarTitle(int type, String title) {
        // Type 0 gets the title in the accent color; any other type uses setToolbarTitle5.
        setSupportActionBar(binding.toolbar);
        if(type == 0) {
            setTitleAndColor(title, CommonUtils.accentColor);
        } else {
            setToolbarTitle5(title);
        }
    }

    @Override
    public void showMessage(String message) {
        // An EmptyView already in the root is reused, so repeated calls do not stack views;
        // otherwise a new one is inserted at child index 1 of the root, right after its first
        // child.
        EmptyView emptyView = findEmptyView(binding.getRoot());
        if(emptyView == null) {
            emptyView = new EmptyView(getActivity());
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            binding.getRoot().addView(emptyView, 1);
        }
        emptyView.showText(message, R.drawable.wow_icon_empty_state_docs);
        // The list is hidden so only the message shows; showContent undoes both steps.
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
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
    public void openDetail(Intent intent) {
        startActivity(intent);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity, so work that needs the activity
        // itself goes through getActivity.
        return getApplicationContext();
    }

    @Override
    public void showContent() {
        removeEmptyView(binding.getRoot());
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

}
