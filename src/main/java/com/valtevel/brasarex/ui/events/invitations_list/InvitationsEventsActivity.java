/*
 * Shows the invitation list of one event date, a page at a time. The activity only renders:
 * InvitationsListPresenter, built from the launch intent, reads the event ids and requests the
 * first page inside its constructor, then gives back an adapter through setAdapter. Taps on a row
 * come back through onCoworkerSelected, which the presenter either ignores or turns into
 * openProfile.
 */
package com.valtevel.brasarex.ui.events.invitations_list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import binding.InvitationsEventsBinding;

import app.res.attrs.DrawableLoader;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import invitations.InvitationsListAdapter;
import invitations.InvitationsListContract;
import invitations.InvitationsView;

public class InvitationsEventsActivity extends BaseActivity implements InvitationsView {

    private InvitationsEventsBinding binding;

    private InvitationsListContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = InvitationsEventsBinding.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());

        this.setupToolbar();
        // The layout manager is set before the presenter is built, because the presenter may
        // attach an adapter as soon as a page arrives.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));

        // Building the presenter already starts the first network request.
        presenter = new InvitationsListPresenter(this, getIntent());

        // Nothing in this class makes the empty view visible again.
        binding.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException ex) {
        handleError(ex);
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
        return getApplicationContext();
    }

    /**
     * The title is the session text for "INVITATIONS", and the up arrow is tinted with the accent
     * colour when it loads.
     */
    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(SessionStore.getText("INVITATIONS"));
            Drawable upArrow = DrawableLoader.loadDrawable(getResources(), 2131231384, null);
            if (upArrow != null) {
                upArrow.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setAdapter(InvitationsListAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }


    /**
     * Passes the coworker under the "coworker" key, so Coworker must be Serializable or
     * Parcelable.
     */
    @Override
    public void openProfile(Coworker coworker) {
        Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);
        profileIntent.putExtra("coworker", coworker);
        startActivity(profileIntent);
    }

    /**
     * The presenter decides here, based on the user's config, whether a profile opens at all.
     */
    @Override
    public void onCoworkerSelected(Coworker coworker) {
        presenter.onCoworkerSelected(coworker);
    }
}
