/*
 * Builds up a paged invitation list for the view, using an InvitationsInteractor (held in the
 * field named presenter) to fetch each page. Pages are appended to a single list. The adapter is
 * created on the first response and only notified after that. Paging starts at page 0 in the
 * constructor, and loadNextPage asks for each later page. Row clicks pass through the view and
 * come back here, where user config decides whether to open a profile.
 */
package com.valtevel.brasarex.ui.events.invitations_list;

import android.app.Activity;
import android.content.Intent;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.response.ResponseRenroZo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import invitations.InvitationsInteractor;
import invitations.InvitationsListAdapter;
import invitations.InvitationsListContract;
import invitations.InvitationsView;
import invitations.PagingListener;

class InvitationsListPresenter implements InvitationsListContract, PagingListener {

    private final InvitationsView view;

    private final InvitationsInteractor presenter;

    /**
     * Both ids fall back to 0 when the intent lacks them.
     */
    private int eventId, eventDateId;

    /**
     * perPage defaults to 8. Pages are zero-based, so the constructor requests page 0 and the
     * first loadNextPage requests page 1.
     */
    private int perPage;
    private int pageNumber;

    /**
     * This same list object is handed to the adapter's constructor, which is why appending to it
     * and calling notifyDataSetChanged is enough to refresh the rows.
     */
    private final ArrayList invitations;
    private InvitationsListAdapter adapter;

    public InvitationsListPresenter(InvitationsView view, Intent intent) {
        this.view = view;
        this.presenter = new InvitationsPresenter(view.getContext());
        // The listener must be set before loadInvitations, otherwise the loading message and
        // result callbacks would be skipped for the first page.
        this.presenter.setView(this);

        this.pageNumber = 0;
        this.invitations = new ArrayList<>();

        readIntentExtras(intent);
        presenter.loadInvitations(eventId, eventDateId, pageNumber, perPage);
    }

    private void readIntentExtras(Intent extras) {
        eventId = extras.getIntExtra("event_id", 0);
        eventDateId = extras.getIntExtra("id_event_date", 0);
        perPage = extras.getIntExtra("per_page", 8);
    }

    @Override
    public void showInvitations(ResponseRenroZo newData) {
        // A page with null invitations leaves the list unchanged, but the total below is still
        // updated.
        if(newData.getInvitations() != null) {
            invitations.addAll(newData.getInvitations());
        }

        if(adapter == null) {
            adapter = new InvitationsListAdapter(this, invitations, newData.getTotalInvitations());
            view.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            adapter.setTotal(newData.getTotalInvitations());
        }
    }


    @Override
    public void loadNextPage() {
        // Pre-increment moves to the next page before the request: after pages 0 and 1, this call
        // asks for page 2.
        presenter.loadInvitations(eventId, eventDateId,  ++pageNumber, perPage);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void onCoworkerSelected(Coworker coworker) {
        ResponseLogin userData = presenter.getUserData();
        // Without session data, or with profiles disabled in config, a click does nothing.
        if(userData != null && userData.getConfig().isProfileEnabled()) {
            view.openProfile(coworker);
        }
    }

    /**
     * Click from the adapter goes out to the view, which routes it back to onCoworkerSelected
     * above.
     */
    @Override
    public void onCoworkerClicked(Coworker coworker) {
        view.onCoworkerSelected(coworker);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public Activity getContext() {
        return view.getActivity();
    }

    @Override
    public void startLoading(String loadingText, boolean backgroundDisabled) {
        view.showLoading(loadingText);
    }

}
