/*
 * Sends the join screen's network requests: it builds URLs from the stored login session and
 * relays each request callback to the presenter given to setPresenter. Callbacks are dropped while
 * no presenter is set, and both request methods do nothing when there is no session. Each response
 * calls finishLoading after its own handling, so a loading dialog opened here is closed again.
 */
package com.valtevel.brasarex.ui.personal_groups.join_group;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.DbHelper;
import app.contracts.LoginView;
import app.contracts.PersonalGroupsView;
import app.api.requests.JoinGroupRequest;
import app.api.requests.PersonalGroupsListCall;

class JoinGroupDataSource implements LoginView, JoinGroupRequest.ActionCallback, PersonalGroupsListCall.PersonalGroupsListCallback {

    private final Context context;
    private final DbHelper dbHelper;

    private PersonalGroupsView presenter;

    public JoinGroupDataSource(Context context) {
        this.context = context;
        this.dbHelper = DbHelper.getInstance(this.context);
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(this.context);
    }

    @Override
    public void setPresenter(PersonalGroupsView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void joinGroup(String groupId) {
        ResponseLogin session = this.getUserData();
        if (session != null) {
            String url = UrlBuilder.buildJoinGroupUrl
                    (
                            session.getSessionId(),
                            groupId,
                            session.getId(),
                            ContextUtils.getAppVersionCode(this.context),
                            ContextUtils.getAppLanguage(this.context)
                    );
            if (this.presenter != null) {
                this.presenter.startLoading(SessionStore.getText("LOADING"), false);
            }
            JoinGroupRequest.request(url, null, this);
        }
    }

    @Override
    public void showLoading(String filter, int pageSize, boolean fullLoad) {
        ResponseLogin session = this.getUserData();
        if (session != null) {
            String url = UrlBuilder.buildGroupsListUrl(session.getSessionId(), filter, pageSize, ContextUtils.getAppVersionCode(this.context), ContextUtils.getAppLanguage(this.context));
            if (fullLoad && this.presenter != null) {
                this.presenter.startLoading(SessionStore.getText("LOADING"), false);
            }
            PersonalGroupsListCall.fetch(url, true, this);
        }
    }

    @Override
    public void onActionDone(Bundle b) {
        if (this.presenter != null) {
            // The presenter is told first and the dialog is hidden afterwards.
            this.presenter.showEmptyState();
            this.presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (this.presenter != null) {
            // The error is reported before the dialog is hidden.
            this.presenter.errorService(exception);
            this.presenter.finishLoading();
        }
    }

    @Override
    public void onGroupsLoaded(ResponsePersonalGroups responsePersonalGroups) {
        if (this.presenter != null) {
            this.presenter.showPersonalGroups(responsePersonalGroups);
            this.presenter.finishLoading();
        }
    }
}
