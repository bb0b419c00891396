/*
 * Fetches one period's user-period list for the logged-in user and keeps the last JSON answer in
 * DbHelper under a key made from the period id and user id. setState reads that cache, shows a
 * loading dialog only when it is empty, and sends the request with a bundle of user id, cached
 * text and period id. onRefreshed uses that bundle to decide whether to store the new answer and
 * notify the presenter, while failureCall reports errors. Callbacks reach the presenter only after
 * attachView.
 */
package com.valtevel.brasarex.ui.profile.evaluations.search_period;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseUserPeriod;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import network.ChangeStatusListener;
import app.userperiod.PeriodListView;
import app.userperiod.PeriodPresenterCallback;

class SearchPeriodModel implements PeriodPresenterCallback, ChangeStatusListener.RefreshRequested {
    private final Context context;
    private final DbHelper cache;
    private PeriodListView presenter;

    public SearchPeriodModel(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public String translate(String key) {
        ResponseLogin user = getLogin();
        if (user != null) {
            return cache.getValue(CacheKeys.periodKey(key, user.getId()));
        }
        return "";
    }

    @Override
    public void attachView(PeriodListView view) {
        this.presenter = view;
    }

    @Override
    public void setState(int periodId) {
        ResponseLogin user = getLogin();
        if (user != null) {
            String url = UrlBuilder.buildUrl(user.getSessionId(), periodId,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            String cache = translate(String.valueOf(periodId));

            // With cached text present the request runs without a loading dialog; the dialog only
            // appears when nothing is cached.
            if (presenter != null && TextUtils.isEmpty(cache)) {
                presenter.startLoading(Localizer.getText("LOADING"), false);
            }

            Bundle data = new Bundle();
            data.putString("user_id", user.getId());
            data.putString("cache", cache);
            data.putInt("period_id", periodId);

            ChangeStatusListener.request(url, data, this);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if (presenter != null) {
            presenter.errorService(e);
            presenter.showContent();
            presenter.finishLoading();
        }
    }

    @Override
    public void onRefreshed(ResponseUserPeriod dto, Bundle data, String jsonResponse) {
        if (presenter != null) {
            // The cache is written and the list rebuilt only when the answer's text differs from
            // what was cached; the spinner and dialog are stopped either way.
            if (!jsonResponse.equals(data.getString("cache"))) {
                int periodId = data.getInt("period_id");
                cache.putValue(CacheKeys.periodKey(String.valueOf(periodId), data.getString("user_id")), jsonResponse);
                presenter.onPeriodsLoaded(dto);
            }
            presenter.showContent();
            presenter.finishLoading();
        }
    }
}
