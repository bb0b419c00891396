/*
 * Fetches the reviewer's periods from the service and keeps the last response JSON in the local
 * cache under a key built from the logged-in user id. loadPeriods reads the cache first and shows
 * a loading message only when nothing is cached. It puts the user id and the cached JSON in
 * extras, which onSuccess reads for the cache key and the comparison. Results and errors go to the
 * ProfileEffect set through attachView; with no view attached, they are dropped.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_review;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseReviewerPeriods;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import review.ChangeStatusListener;
import review.ProfileEffect;

import service.ServiceCaller;

class EvaluationsReviewModel implements ChangeStatusListener, ServiceCaller.ServiceCallback {

    private final Context context;
    private final DbHelper cache;
    private ProfileEffect view;

    public EvaluationsReviewModel(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void loadPeriods() {
        ResponseLogin login = getLogin();

        // With no stored login, nothing is requested and no callback fires.
        if(login != null) {
            String url = UrlBuilder.buildPeriodsUrl(
                    login.getSessionId(),
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );

            String cachePeriods = getCachedPeriods();

            if(view != null && TextUtils.isEmpty(cachePeriods)) {
                view.startLoading(Localizer.getText("LOADING"), false);
            }

            Bundle extras = new Bundle();
            extras.putString("user_id", login.getId());
            extras.putString("cache", cachePeriods);

            ServiceCaller.call(url, extras, this);
        }
    }

    @Override
    public String getCachedPeriods() {
        // Stays an empty string when no login is stored.
        String cache_result = "";
        ResponseLogin selfLogin = getLogin();
        if (selfLogin != null) {
            cache_result = cache.getValue(CacheKeys.reviewerEvaluationsKey(selfLogin.getId()));
        }
        return cache_result;
    }

    @Override
    public void attachView(ProfileEffect view) {
        this.view = view;
    }

    @Override
    public void failureCall(HappyException error) {
        if(view != null) {
            view.errorService(error);
            view.finishLoading();
        }
    }

    @Override
    public void onSuccess(ResponseReviewerPeriods reviewerPeriods, Bundle extras, String result) {
        if(view != null) {
            // Example: when the service returns exactly the cached JSON, nothing is written and
            // onPeriodsLoaded is skipped, since the presenter already showed that cached list.
            String previousJson = extras.getString("cache");
            // Only store and show the response when it differs from the cached one
            if (!result.equals(previousJson)) {
                cache.putValue(CacheKeys.reviewerEvaluationsKey(extras.getString("user_id")), result);
                view.onPeriodsLoaded(reviewerPeriods);
            }
            // Runs whether or not the data changed, closing any dialog opened by loadPeriods.
            view.finishLoading();
        }
    }
}
