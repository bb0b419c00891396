/*
 * Fetches one page of invitations and reports the outcome to an InvitationsListContract listener.
 * loadInvitations needs a stored login: it builds the request URL from the session id, the event
 * and paging values, and the app's version code and language, then shows a loading message and
 * starts the request. The success and failure callbacks each end loading, and each is skipped when
 * no listener has been set through setView.
 */
package com.valtevel.brasarex.ui.events.invitations_list;

import android.content.Context;

import api.RenroZoRequest;

import app.cache4.DbHelper;

import com.valtevel.brasarex.dto.response.ResponseRenroZo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import invitations.InvitationsInteractor;
import invitations.InvitationsListContract;

class InvitationsPresenter implements InvitationsInteractor, RenroZoRequest.RenroZoCallback {

    private final DbHelper sessionManager;
    private final Context context;

    private InvitationsListContract listener;

    /*
     * Constructor
     * */
    public InvitationsPresenter(Context context) {
        this.context = context;
        sessionManager = DbHelper.getInstance(context);
    }

    /* Public Methods */
    @Override
    public void loadInvitations(int eventId, int dateId, int pageNum, int maxResults) {
        // With no stored login the call does nothing at all: no loading message, no request, no
        // callback.
        final ResponseLogin userData = getUserData();
        if(userData != null) {
            final String invitationUrl = UrlBuilder.buildInvitationsUrl(userData.getSessionId(),
                    eventId,
                    dateId,
                    pageNum,
                    maxResults,
                    "",
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            // The loading message is shown before the request starts, and each callback below
            // calls finishLoading to close it.
            if (listener!=null) {
                listener.startLoading(SessionStore.getText("LOADING"), false);
            }
            RenroZoRequest.fetchInvitation(invitationUrl, this);
        }
    }

    @Override
    public void setView(InvitationsListContract view) {
        this.listener = view;
    }

    /**
     * The error is reported before loading finishes, so error handling starts while the loading
     * dialog is still open.
     */
    @Override
    public void failureCall(HappyException ex) {
        if (listener!=null) {
            listener.errorService(ex);
            listener.finishLoading();
        }
    }

    /**
     * The login is looked up again on every call instead of being cached in this object.
     */
    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    /*
     * RenroZoCallback Listeners
     * */
    @Override
    public void onInvitationLoaded(ResponseRenroZo invitation) {
        // The data is shown first, then loading ends.
        if (listener!=null) {
            listener.showInvitations(invitation);
            listener.finishLoading();
        }

    }
}
