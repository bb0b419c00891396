/*
 * onCreate inflates the binding, enables the toolbar's up arrow, sets the list's layout manager
 * and builds the main presenter from the intent. The presenter's map then gives the section
 * presenter for the origin type, which is bound to the floating button and started. From then on,
 * the presenters drive the screen through this view. They switch between the RecyclerView and the
 * containerData overlay, show and hide the loading dialog, and set the section title and colours.
 * showProfileDocument passes the document back to the main presenter together with the logged-in
 * user's email.
 */
package com.valtevel.brasarex.ui.profile.detail_option;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.binding.ProfileOptionDetailBinding;
import app.dialogs.DialogHelper;

import profile.detail.ProfileOptionDetailPresenter;
import profile.detail.ProfileOptionDetailView;
import profile.detail.ProfileSectionPresenter;

/**
 * One section of a profile opened from its header or a push: skills, competences, score or the
 * personal documents (origin types 1, 2, 203 and 202). The section's own presenter, taken from the
 * presenter map by origin type, fills the list and answers the floating button.
 */
public class ProfileOptionDetailActivity extends BaseActivity implements ProfileOptionDetailView {
    private ProfileOptionDetailBinding binding;
    private ProfileOptionDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProfileOptionDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The layout manager is set before the section presenter starts, so a list filled through
        // getRecyclerView already has a layout.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        presenter = new ProfileOptionDetailPresenter(this, getIntent());
        // Origin types with no section presenter (205, 0) show only the header.
        ProfileSectionPresenter section = presenter.getPresenterMap().getPresenter(presenter.getOriginType());
        if (section != null) {
            // The click listener is bound only when a section presenter exists; otherwise the
            // floating button gets no action from this code.
            binding.fab.setOnClickListener(v -> section.addActionButton());
            section.initPresenter();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled above arrives as android.R.id.home and just finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        // The message goes into the loading dialog, not a separate one, and stays until
        // finishLoading or errorService hides it.
        showLoading(message);
    }

    public void showDialog(String title, String message) {
        DialogHelper.showMessage(this, title, message);
    }

    @Override
    public void errorService(HappyException e) {
        // Any open loading dialog is hidden first, so it does not stay over the error handling.
        hideLoadingDialog();
        handleError(e);
    }

    /**
     * The document was sent: its name and the address it went to.
     */
    @Override
    public void showTitleAndEmail(String title, String email) {
        DialogHelper.showMessage(this, title, email);
    }

    /**
     * The empty state: a message over its icon in place of the list.
     */
    @Override
    public void showLabelWithCount(String label, int icon) {
        // Views from an earlier empty state are removed first, so repeated calls still leave a
        // single message. The visibility settings at the end override the ones clearContent makes.
        clearContent();
        TextView empty = new TextView(this);
        empty.setText(label);
        empty.setGravity(Gravity.CENTER);
        // The icon is drawn above the text. An icon id of 0 draws no image.
        empty.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.containerData.addView(empty, params);
        binding.recyclerView.setVisibility(View.GONE);
        binding.containerData.setVisibility(View.VISIBLE);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // A disabled button is removed from the layout (GONE), not greyed out.
        binding.fab.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            setLoadingMessage(SessionStore.getText("LOADING"));
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * Sends the document to the user's own address.
     */
    @Override
    public void showProfileDocument(DocumentProfile document) {
        ResponseLogin login = ResponseLogin.getInstance(this);
        // With no logged-in user, a null email is passed on.
        presenter.showDocument(document, login != null ? login.getEmail() : null, null);
    }

    @Override
    public void setSectionTitleAndColors(String sectionTitle, int[] sectionColorArray) {
        binding.toolbarLayout.setTitle(sectionTitle);
        // sectionColorArray needs at least two entries. Index 0 colours the toolbar background and
        // its collapsed scrim, and index 1 the status bar scrim. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        binding.toolbarLayout.setContentScrimColor(sectionColorArray[0]);
        binding.toolbarLayout.setBackgroundColor(sectionColorArray[0]);
        binding.toolbarLayout.setStatusBarScrimColor(sectionColorArray[1]);
    }

    @Override
    public void showOptionList() {
        binding.containerData.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    /**
     * Tints the floating button with the section's colour.
     */
    @Override
    public void setTitleResource(int color) {
        binding.fab.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void clearContent() {
        binding.containerData.removeAllViews();
        binding.containerData.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContentView() {
        // Unlike showOptionList, this also shows the scroll container and leaves containerData as
        // it is.
        binding.nestedScroll.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }
}
