/*
 * Loads the generic filter fields for one filter type from a remote service and hands them to the
 * attached presenter. loadFields builds a request URL from the stored session, the app version and
 * the app language, shows a loading message, and passes itself to GenericFieldsFetcher as the
 * callback. onGenericFieldsLoaded or failureCall then forwards the outcome to the presenter and
 * ends loading. attachPresenter must be called before any load, or results and errors are silently
 * dropped.
 */
package com.valtevel.brasarex.ui.reports.list_tickets.filter_tickets;

import android.content.Context;

import app.cache4.DbHelper;
import app.ticket.GenericFieldsFetcher;

import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The model side of the filter screen; it also acts as the fetch callback, so it is the single
 * route from the network back to the presenter.
 */
class FilterFieldsLoader implements FilterFieldsModel, GenericFieldsFetcher.GenericFieldsCallback{
    private FilterTicketsPresenter presenter;

    private final Context context;
    private final DbHelper service;

    public FilterFieldsLoader(Context context) {
        this.context = context;
        this.service = DbHelper.getInstance(context);
    }

    @Override
    public void onGenericFieldsLoaded(ResponseGenericFields responseGenericFields) {
        FilterTicketsPresenter filterTicketsPresenter = this.presenter;
        if (filterTicketsPresenter != null) {
            filterTicketsPresenter.showFields(responseGenericFields);
            this.presenter.finishLoading();
        }
    }

    @Override
    public void attachPresenter(FilterTicketsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadFields(int filterType) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.buildGenericFieldsUrl(userData.getSessionId(), filterType, ContextUtils.getAppVersionCode(this.context), ContextUtils.getAppLanguage(this.context));
            FilterTicketsPresenter filterTicketsPresenter = this.presenter;
            if (filterTicketsPresenter != null) {
                filterTicketsPresenter.startLoading(SessionStore.getText("LOADING"), false);
            }
            GenericFieldsFetcher.loadGenericFields(url, this);
        }
    }

    @Override
    public void failureCall(HappyException happyException) {
        FilterTicketsPresenter filterTicketsPresenter = this.presenter;
        if (filterTicketsPresenter != null) {
            filterTicketsPresenter.errorService(happyException);
            this.presenter.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(this.context);
    }
}
