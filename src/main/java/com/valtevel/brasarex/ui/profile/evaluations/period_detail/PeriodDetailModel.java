/*
 * Sends the period detail requests and keeps each user period's JSON in the DbHelper store. Each
 * request method gets the current login, builds a URL from its session id, the app language and
 * the version code, usually shows a loading message through the attached presenter, and executes
 * the request. If there is no login, nothing is sent. Successful responses reach callbacks that
 * mostly funnel into cacheAndNotify, while errors go to failureCall or showErrorMessage.
 * attachView must run before the first request, or no feedback reaches the screen.
 */
package com.valtevel.brasarex.ui.profile.evaluations.period_detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.SessionStore;

import app.evaluation.EvaluationPresenter;
import app.evaluation.EvaluationView;
import app.requests.ChangeTitleRequest;
import app.requests.DeleteItemRequest;
import app.requests.LoadDetailRequest;
import app.requests.PeriodDetailRequest;
import app.requests.SendAnswerRequest;
import app.requests.UpdateStateRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;

class PeriodDetailModel implements EvaluationPresenter, PeriodDetailRequest.Callback, ChangeTitleRequest.Callback,
        SendAnswerRequest.Callback, LoadDetailRequest.Callback, UpdateStateRequest.Callback, DeleteItemRequest.Callback {

    private final Context context;
    private final DbHelper cache;
    /**
     * Null until attachView. The checked callbacks drop a response while it is null, including the
     * cache write in cacheAndNotify.
     */
    private EvaluationView presenter;

    public PeriodDetailModel(Context context) {
        this.context = context;
        cache = DbHelper.getInstance(context);
    }

    @Override
    public void onSavedFromReview(UserPeriodComplete userPeriodComplete, Bundle bundle, String cacheResponse) {
        // is_reviewer is read from the bundle that sendAnswer filled. When it is set, the method
        // returns before cacheAndNotify, so neither the cache nor the list changes.
        if (bundle.getBoolean("is_reviewer", false)) {
            presenter.showEmptyState();
            return;
        }
        this.cacheAndNotify(userPeriodComplete, bundle, cacheResponse);
    }

    @Override
    public void onPeriodSubmitted(UserPeriodComplete userPeriodComplete, Bundle bundle, String cacheResponse) {
        this.cacheAndNotify(userPeriodComplete, bundle, cacheResponse);
    }

    @Override
    public void onPeriodCompleted(UserPeriodComplete userPeriodComplete, Bundle bundle, String cacheResponse) {
        this.cacheAndNotify(userPeriodComplete, bundle, cacheResponse);
    }

    @Override
    public void loadDetail(int userPeriodId, String version, int originType) {
        ResponseLogin user = this.currentLogin();
        if (user != null) {
            String url = UrlBuilder.loadDetailUrl(user.getSessionId(), userPeriodId, version, originType,
                    ContextUtils.getAppLanguage(this.context),
                    ContextUtils.getAppVersionCode(this.context));
            if (this.presenter != null) {
                String message = SessionStore.getText("LOADING");
                this.presenter.startLoading(message, false);
            }
            Bundle bundle = new Bundle();
            // This bundle has no "cache" entry, so cacheAndNotify compares the response with null
            // and always stores it and rebinds.
            bundle.putInt("user_period_id", userPeriodId);
            LoadDetailRequest.execute(url, bundle, this);
        }
    }

    @Override
    public void sendAnswer(int userPeriodId, String version, boolean isReviewer) {
        ResponseLogin user = this.currentLogin();
        if (user != null) {
            String url = UrlBuilder.sendAnswerUrl(user.getSessionId(), userPeriodId, version, isReviewer,
                    ContextUtils.getAppLanguage(this.context),
                    ContextUtils.getAppVersionCode(this.context));
            if (this.presenter != null) {
                String message = SessionStore.getText("LOADING");
                this.presenter.startLoading(message, false);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("user_period_id", userPeriodId);
            // onSavedFromReview reads this flag back from its bundle to choose between closing the
            // screen and caching the response.
            bundle.putBoolean("is_reviewer", isReviewer);
            SendAnswerRequest.execute(url, bundle, this);
        }
    }

    @Override
    public void updateState(int userPeriodId, String version) {
        ResponseLogin user = this.currentLogin();
        if (user != null) {
            String url = UrlBuilder.updateStateUrl(user.getSessionId(), userPeriodId, version,
                    ContextUtils.getAppLanguage(this.context),
                    ContextUtils.getAppVersionCode(this.context));
            if (this.presenter != null) {
                String message = SessionStore.getText("LOADING");
                this.presenter.startLoading(message, false);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("user_period_id", userPeriodId);
            UpdateStateRequest.execute(url, bundle, this);
        }
    }

    @Override
    public void setScore(int userPeriodId, int periodId, int evaluatedId) {
        ResponseLogin user = this.currentLogin();
        if (user != null) {
            String url = UrlBuilder.periodDetailUrl(user.getSessionId(), userPeriodId, periodId, evaluatedId,
                    ContextUtils.getAppLanguage(this.context),
                    ContextUtils.getAppVersionCode(this.context));
            // Uses the same key scheme as translate and cacheAndNotify, so the freshness check
            // reads the entry that the constructor may have shown.
            String cacheKey = CacheKeys.userPeriodKey(String.valueOf(userPeriodId));
            String cacheValue = cache.getValue(cacheKey);
            // Only show the loading dialog when there is nothing cached to display meanwhile
            if (this.presenter != null && TextUtils.isEmpty(cacheValue)) {
                String message = SessionStore.getText("LOADING");
                this.presenter.startLoading(message, false);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("user_period_id", userPeriodId);
            // The cached text travels with the request so cacheAndNotify can skip the rebind when
            // the fresh response is the same text.
            bundle.putString("cache", cacheValue);
            PeriodDetailRequest.execute(url, bundle, this);
        }
    }

    @Override
    public String translate(String id) {
        // Returns the raw cached JSON under the key that cacheAndNotify writes; the presenter
        // parses it in its constructor.
        String cacheKey = CacheKeys.userPeriodKey(id);
        return cache.getValue(cacheKey);
    }

    @Override
    public void deleteItem(int userPeriodId) {
        ResponseLogin user = currentLogin();
        if (user != null) {
            String url = UrlBuilder.deleteItemUrl(user.getSessionId(), userPeriodId,
                    ContextUtils.getAppLanguage(context),
                    ContextUtils.getAppVersionCode(context));
            if (presenter != null) {
                String message = SessionStore.getText("LOADING");
                presenter.startLoading(message, false);
            }
            DeleteItemRequest.execute(url, this);
        }
    }

    @Override
    public void failureCall(HappyException error) {
        // With no presenter attached, the error is dropped.
        if (this.presenter != null) {
            this.presenter.errorService(error);
            this.presenter.finishLoading();
        }
    }

    @Override
    public void changeTitle(int userPeriodId, String version) {
        final ResponseLogin user = this.currentLogin();
        if (user != null) {
            String url = UrlBuilder.changeTitleUrl(user.getSessionId(), userPeriodId, version,
                    ContextUtils.getAppLanguage(this.context),
                    ContextUtils.getAppVersionCode(this.context));
            if (this.presenter != null) {
                String message = SessionStore.getText("LOADING");
                this.presenter.startLoading(message, false);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("user_period_id", userPeriodId);
            ChangeTitleRequest.execute(url, bundle, this);
        }
    }

    @Override
    public void attachView(EvaluationView view) {
        this.presenter = view;
    }

    public ResponseLogin currentLogin() {
        // Null means there is no logged-in session, and every request method then returns without
        // sending anything or showing loading.
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void onPeriodApproved(UserPeriodComplete userPeriodComplete, Bundle bundle, String cacheResponse) {
        this.cacheAndNotify(userPeriodComplete, bundle, cacheResponse);
    }

    @Override
    public void showErrorMessage(String body) {
        if (this.presenter != null) {
            // The presenter's showMessage hands this body to onCommentClicked, which opens it
            // through showAttachment.
            this.presenter.showMessage(body);
            this.presenter.finishLoading();
        }
    }

    @Override
    public void cacheAndNotify(UserPeriodComplete userPeriodComplete, Bundle bundle, String cacheResponse) {
        if (this.presenter != null) {
            // This local string shadows the cache field, so the write below goes through
            // this.cache.
            String cache = bundle.getString("cache");
            // Skip the view update when the response matches the cached copy
            if (!cacheResponse.equals(cache)) {
                // The key comes from the request's bundle rather than from the parsed period, so
                // the entry is stored under the id the request was made with.
                String cacheKey = CacheKeys.userPeriodKey(String.valueOf(bundle.getInt("user_period_id")));
                this.cache.putValue(cacheKey, cacheResponse);
                this.presenter.updateEvaluation(userPeriodComplete);
            }
            // Loading finishes whether or not anything changed, which hides the dialog opened when
            // the request started.
            this.presenter.finishLoading();
        }
    }
}
