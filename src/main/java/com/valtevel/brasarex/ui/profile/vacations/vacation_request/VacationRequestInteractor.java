/*
 * Supplies ticket types for the request list. It returns the cached copy at once and starts a
 * network reload. The Bundle passed to the request carries the cached raw text and user id into
 * the callback. When the response arrives, the presenter is notified and the cache rewritten only
 * if the raw text differs from the cached text.
 */
package com.valtevel.brasarex.ui.profile.vacations.vacation_request;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.AppLogger;

import app.calendar.LoginCallback;
import app.calendar.UserProfileSource;

import app.ticket.TicketRecordRequest;

import app.cache4.DbHelper;
import app.cache4.CacheKeys;

class VacationRequestInteractor implements UserProfileSource, TicketRecordRequest.TicketRecordCallback {

    private final DbHelper cache;
    private LoginCallback view;
    private final Context context;

    public VacationRequestInteractor(Context context, LoginCallback view) {
        this.context = context;
        this.view = view;
        cache = DbHelper.getInstance(context);
    }

    @Override
    public ResponseTicketTypes getTicketTypes() {

        // Without user data, no request is made and an empty `ResponseTicketTypes` is returned.
        final ResponseLogin userData = getUserData();
        ResponseTicketTypes cacheTypeTickets = new ResponseTicketTypes();
        if (userData != null) {

            final String cacheData;
            // Key built from category 7 and the user id; `onRecordLoaded` writes back under the
            // same key.
            cacheData = cache.getValue(CacheKeys.categoriesKey(7, userData.getId()));
            try {
                cacheTypeTickets = JsonResponseParser.parseTypeTickets(cacheData);
            } catch (HappyException e) {
                AppLogger.error("listVacationsRequestInteracator", "json parse", e);
            }

            final String url = UrlBuilder.typeTicketsUrl(userData.getSessionId(), 7,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            // The loading message appears only when the cache yields no types, so cached data is
            // shown without a spinner.
            if (view != null && cacheTypeTickets.getTicketTypes().isEmpty()) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            final Bundle data = new Bundle();
            data.putString("cache", cacheData);
            data.putString("user_id", userData.getId());

            TicketRecordRequest.loadTicketRecord(url, data, this);

        }

        return cacheTypeTickets;

    }

    @Override
    public void failureCall(HappyException error) {
        if (view != null) {
            view.errorService(error);
            view.finishLoading();
        }
    }

    @Override
    public void onRecordLoaded(ResponseTicketTypes responseTicketTypes, Bundle data, String responseData) {
        if (view != null) {
            String cacheData = data.getString("cache");
            // A missing cache entry (null) never equals the response, so a first load always
            // notifies and caches. An unchanged response skips both, but loading is still
            // finished.
            if (!responseData.equals(cacheData)) {
                view.onTicketTypesLoaded(responseTicketTypes);
                cache.putValue(CacheKeys.categoriesKey(7, data.getString("user_id")),
                        responseData);
            }

            view.finishLoading();
        }

    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

}
