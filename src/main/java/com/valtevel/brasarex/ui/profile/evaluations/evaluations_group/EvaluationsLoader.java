/*
 * Loads the logged-in user's evaluations over the network and keeps the string passed back to
 * onResponse in a per-user cache entry. getCacheKey returns the stored value itself, which the
 * presenter parses as JSON. A loading message is shown only when nothing is cached. The view is
 * told about new data only when the returned string differs from the one stored. Nothing happens
 * without a login, and callbacks reach the presenter only after attachView.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_group;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseUserEvaluations;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.SessionStore;

import evaluationsgroup.ProfileEffect;
import evaluationsgroup.UiEvent;

import network.UserEvaluationsRequest;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

class EvaluationsLoader implements ProfileEffect, UserEvaluationsRequest.Callback {

    private final Context context;
    private final DbHelper cache;

    private UiEvent view;

    public EvaluationsLoader(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    @Override
    public String getCacheKey() {
        ResponseLogin login = getLogin();
        if (login != null) {
            // The value is read under a key derived from the user id; with no login, an empty
            // string is returned.
            return cache.getValue(CacheKeys.evaluatorEvaluationsKey(login.getId()));
        }
        return "";
    }

    @Override
    public void loadEvaluations() {
        ResponseLogin login = getLogin();
        if (login != null) {
            String url = UrlBuilder.buildEvaluationsUrl(login.getSessionId(),
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));

            String cacheKey = getCacheKey();
            // When cached content is already on screen, no loading dialog covers it.
            if (view != null && TextUtils.isEmpty(cacheKey)) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            Bundle args = new Bundle();
            // The user id and the previous cached string travel in the Bundle, so onResponse can
            // compare them and store the new value without reading the login again.
            args.putString("user_id", login.getId());
            args.putString("cache", cacheKey);

            UserEvaluationsRequest.execute(url, args, this);
        }
    }

    @Override
    public void onResponse(ResponseUserEvaluations responseObject, Bundle args, String cacheKey) {
        if (view != null) {
            // An unchanged string skips both the cache write and the view update; for example, a
            // fetch that returns exactly the cached data causes no re-render.
            if (!cacheKey.equals(args.getString("cache"))) {
                cache.putValue(CacheKeys.evaluatorEvaluationsKey(args.getString("user_id")),
                        cacheKey);
                view.onEvaluationsUpdated(responseObject);
            }

            // Runs whether or not the data changed, so a loading dialog opened earlier is always
            // closed once a response arrives.
            view.finishLoading();
        }

    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            // The error is reported first, then finishLoading closes any open loading dialog.
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public void attachView(UiEvent view) {
        this.view = view;
    }

    public ResponseLogin getLogin() {
        // May be null when no user is logged in, in which case getCacheKey returns "" and
        // loadEvaluations sends nothing.
        return ResponseLogin.getInstance(context);
    }

}
