/*
 * Reads and writes the cached evaluations response per evaluated id and logged-in user, and
 * fetches fresh data through ServerCall, which calls back successCall or failureCall. The cached
 * text at request time travels in the request bundle, so a success updates the cache and the
 * presenter only when the server text has changed. Without a login, nothing is read or requested.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseUserEvaluations;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import net.ServerCall;

class EvaluationsRepositoryImpl implements EvaluationsRepository, ServerCall.Callback {
    private final Context context;
    private final DbHelper cache;
    private EvaluationsPresenter presenter;

    public EvaluationsRepositoryImpl(Context context) {
        this.context = context;
        cache = DbHelper.getInstance(context);
    }

    /**
     * Example: if the server returns exactly the cached text, the list already shown from cache
     * stays and only finishLoading runs. Otherwise the new text is stored under the key built from
     * the bundle's evaluated and user ids, and the presenter gets the parsed response.
     */
    @Override
    public void successCall(ResponseUserEvaluations responseEvaluations, Bundle requestArgs, String serverResponse) {
        if (presenter != null) {
            String cachedResponse = requestArgs.getString("cache");
            if (!serverResponse.equals(cachedResponse)) {
                String baseKey = requestArgs.getString("evaluated_id");
                String key = requestArgs.getString("user_id");
                String keyValue = CacheKeys.userEvaluationsKey(baseKey, key);

                cache.putValue(keyValue, serverResponse);
                presenter.onEvaluationsLoaded(responseEvaluations);
            }
            presenter.finishLoading();
        }
    }

    /**
     * Returns an empty string when nobody is logged in. The key combines the evaluated id, which
     * may be empty, with the user id.
     */
    @Override
    public String getCachedEvaluations(String evaluatedId) {
        ResponseLogin login = getLogin();
        String cachedResponse = "";
        if (login != null) {
            cachedResponse = cache.getValue(CacheKeys.userEvaluationsKey(evaluatedId, login.getId()));
        }
        return cachedResponse;
    }

    @Override
    public void requestEvaluations(String evaluatedId, String evaluationId) {
        ResponseLogin login = getLogin();

        if (login != null) {
            String url = UrlBuilder.buildEvaluationsUrl(login.getSessionId(), evaluatedId, evaluationId,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            // The cache is read again so the loading dialog appears only when nothing was shown
            // from cache, and so successCall can compare against it.
            String cachedResponse = getCachedEvaluations(evaluatedId);
            if (presenter != null) {
                if (TextUtils.isEmpty(cachedResponse)) {
                    presenter.startLoading(SessionStore.getText("LOADING"), false);
                }
            }

            Bundle requestArgs = new Bundle();
            requestArgs.putString("user_id", login.getId());
            requestArgs.putString("evaluated_id", evaluatedId);
            requestArgs.putString("cache", cachedResponse);
            ServerCall.execute(url, requestArgs, this);
        }

    }

    @Override
    public void setPresenter(EvaluationsPresenter presenter) {
        this.presenter = presenter;
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    /**
     * Reports the error and then calls finishLoading, so the loading dialog is hidden on failure
     * too.
     */
    @Override
    public void failureCall(HappyException exception) {
        if (presenter != null) {
            presenter.errorService(exception);
            presenter.finishLoading();
        }
    }
}
