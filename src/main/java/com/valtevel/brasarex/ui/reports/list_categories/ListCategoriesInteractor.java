/*
 * Loads ticket categories for the logged-in user, answering at once from a cached JSON record and
 * then requesting fresh data from the server. getCategories returns the parsed cache and starts
 * the request. The request reports back through onRecordLoaded or failureCall, which push changed
 * data, errors and the end of loading to the presenter. The cache key is built from -1 and the
 * user id.
 */
package com.valtevel.brasarex.ui.reports.list_categories;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import app.ticket.TicketRecordRequest;

class ListCategoriesInteractor
        implements UserInfoAction, TicketRecordRequest.TicketRecordCallback {
    private final Context context;
    private final DbHelper cache;
    private ListCategoriesPresenter presenter;

    public ListCategoriesInteractor(Context context) {
        this.context = context;
        cache = DbHelper.getInstance(context);
    }

    @Override
    public void setPresenter(ListCategoriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRecordLoaded(ResponseTicketTypes response, Bundle params, String oldRecord) {
        if (presenter != null) {
            if (!oldRecord.equals(params.getString("cache"))) {
                presenter.onCategoriesLoaded(response);
                cache.putValue(CacheKeys.typeTicketsKey(-1, params.getString("user_id")), oldRecord);
            }
            // finishLoading is called whether or not the data changed, closing any dialog
            // getCategories opened.
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if (presenter != null) {
            presenter.errorService(e);
            presenter.finishLoading();
        }
    }

    @Override
    public ResponseTicketTypes getCategories() {
        ResponseLogin loggedUser = getLoggedUser();
        ResponseTicketTypes result = new ResponseTicketTypes();

        if (loggedUser != null) {
            final String record = cache.getValue(CacheKeys.typeTicketsKey(-1, loggedUser.getId()));
            try {
                result = JsonResponseParser.parseTypeTickets(record);
            } catch (HappyException e) {
                Logger.error("ListCategoriesInteractor", "json parse", e);
            }
            final String apiRoot = UrlBuilder.getTicketTypesUrl(
                    loggedUser.getSessionId(),
                    -1,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            // The loading dialog appears only when there is nothing cached to show meanwhile.
            if (presenter != null && result.getTicketTypes().isEmpty()) {
                presenter.startLoading(SessionStore.getText("LOADING"), false);
            }

            Bundle params = new Bundle();
            // The raw cached string travels with the request so onRecordLoaded can tell whether
            // the server sent anything new.
            params.putString("cache", record);
            params.putString("user_id", loggedUser.getId());

            TicketRecordRequest.loadTicketRecord(apiRoot, params, this);
        }

        return result;
    }

    public ResponseLogin getLoggedUser() {
        return ResponseLogin.getInstance(context);
    }
}
