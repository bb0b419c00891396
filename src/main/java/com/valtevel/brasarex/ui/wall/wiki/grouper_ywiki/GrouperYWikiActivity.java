/*
 * Lists wiki categories and opens the chosen one in WikiActivity. onCreate inflates the layout,
 * creates a WikiPresenter bound to this screen and calls initView. From then on the presenter
 * drives the screen through the WikiScreen callbacks: it hands over the CategoryAdapter, toggles
 * the loading dialog, reports errors and asks to open a category with a Bundle.
 */
package com.valtevel.brasarex.ui.wall.wiki.grouper_ywiki;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.brasarex.ui.wall.wiki.WikiActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.adapter.CategoryAdapter;

import app.binding.ActivityGrouperYwikiBinding;

import wiki.WikiPresenter;
import wiki.WikiScreen;
import wiki.WikiView;

public class GrouperYWikiActivity extends BaseActivity implements WikiScreen {

    private WikiView presenter;
    private ActivityGrouperYwikiBinding binding = null;

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setTitle("\u00ffWiki");
            Drawable img = getResources().getDrawable(2131231384);
            img.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            supportActionBar.setHomeAsUpIndicator(img);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setCategoryAdapter(CategoryAdapter categoryAdapter) {
        binding.content.recyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public void showLoading(String placeholder) {
        setLoadingMessage(placeholder);
        showLoadingDialog();
    }

    @Override
    public void showProgress() {
        // Disables pull-to-refresh and gives the list its linear layout manager; a RecyclerView
        // lays out no items until it has one.
        binding.content.swipeRefreshLayout.setEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        binding.content.recyclerView.setLayoutManager(llm);
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
    }

    @Override
    public void finishLoading() { hideLoadingDialog(); }

    @Override
    public Activity getActivity() { return this; }

    /**
     * Returns the application context, not the activity; callers that need the activity use
     * getActivity.
     */
    @Override
    public Context getContext() { return getApplicationContext(); }

    @Override
    public void initLayout() { binding.content.emptyView.show(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated before the presenter exists, since any callback it makes from initView, such as
        // setCategoryAdapter or initLayout, reads views from the binding.
        binding = ActivityGrouperYwikiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new WikiPresenter(this);
        presenter.initView();
        setupActionBar();
    }

    @Override
    public void openCategory(Bundle b) {
        // WikiActivity reads identifier, client_id and area_name from these extras; absent ones
        // give it a null id, a client id of -1 and a null name.
        Intent i = new Intent(this, WikiActivity.class);
        i.putExtras(b);
        startActivity(i);
    }

}
