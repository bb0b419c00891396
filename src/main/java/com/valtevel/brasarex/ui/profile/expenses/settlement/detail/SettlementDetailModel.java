/*
 * Loads and changes a settlement on the server and keeps the latest response string in DbHelper,
 * keyed by settlement id and user id. fetchSettlement returns the cached copy at once and also
 * starts a network load. The load callback notifies the presenter only when the new response text
 * differs from the cached text. Approve and send requests also cache their responses before
 * notifying the presenter. Every request needs a ResponseLogin and is skipped without one.
 */
package com.valtevel.brasarex.ui.profile.expenses.settlement.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.expenses.detail.SettlementDetailRequest;
import app.expenses.detail.SettlementItemByBundleRequest;
import app.expenses.detail.SettlementStatusRequest;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseSettlementItem;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import settlementdetail.SettlementDetailModelContract;
import settlementdetail.SettlementDetailPresenterContract;

class SettlementDetailModel implements SettlementDetailModelContract, SettlementItemByBundleRequest.SettlementItemByBundleCallback, SettlementDetailRequest.SettlementDetailCallback, SettlementStatusRequest.SettlementStatusCallback {
    private final Context context;
    private final DbHelper repository;

    /**
     * Holds the presenter given by attachPresenter. Every callback checks it for null, so a
     * response that arrives before attachment is dropped.
     */
    private SettlementDetailPresenterContract view;

    public SettlementDetailModel(Context context) {
        this.context = context;
        this.repository = DbHelper.getInstance(context);
    }

    // region IMPLEMENTACIONES

    @Override
    public void onSettlementDetailLoaded(ResponseSettlementItem response, Bundle bundle, String responseString) {
        // The approve/review callback caches the reply, updates the presenter, marks the screen's
        // result through onCompleted and closes loading.
        if (this.view != null) {
            // write to cache
            String key = CacheKeys.settlementItemKey(bundle.getString("id"), bundle.getString("user_id"));
            repository.putValue(key, responseString);
            this.view.onSettlementLoaded(response);
            this.view.onCompleted();
            this.view.finishLoading();
        }
    }

    @Override
    public void onSettlementStatusLoaded(ResponseSettlementItem response, Bundle bundle, String responseString) {
        if (this.view != null) {
            // write to cache
            String key = CacheKeys.settlementItemKey(bundle.getString("id"), bundle.getString("user_id"));
            repository.putValue(key, responseString);
            this.view.onSettlementSaved(response);
            this.view.finishLoading();
        }
    }

    @Override
    public void onSettlementItemByBundleLoaded(ResponseSettlementItem response, Bundle bundle, String responseString) {
        if (this.view != null) {
            // When the reply text equals the cached text, the presenter already has this data from
            // fetchSettlement, so no rebuild is needed. With no cache the stored value is null,
            // equals returns false, and the reply is used.
            if (!responseString.equals(bundle.getString("cache"))) {
                // write to cache
                String key = CacheKeys.settlementItemKey(bundle.getString("id"), bundle.getString("user_id"));
                repository.putValue(key, responseString);
                this.view.onSettlementLoaded(response);
            }
            // Runs even when nothing changed, to close a dialog that may have opened for an empty
            // cache.
            this.view.finishLoading();
        }
    }
    // endregion IMPLEMENTACIONES

    @Override
    public ResponseSettlementItem fetchSettlement(String settlementId) {
        ResponseLogin login = getLogin();
        // Starts as an empty item, so callers never get null. Its getSettlement() stays null
        // without usable cache, and with no login it is returned as is and no request is made.
        ResponseSettlementItem cached = new ResponseSettlementItem();
        if (login != null) {
            // check cache first
            String key = CacheKeys.settlementItemKey(settlementId, login.getId());
            String settlementItemString = this.repository.getValue(key);

            if (!TextUtils.isEmpty(settlementItemString)) {
                try {
                    // On a parse failure the empty item is kept and the network load below still
                    // runs.
                    cached = JsonResponseParser.parseSettlementItem(settlementItemString);
                } catch (HappyException ex) {
                    // an unreadable cache entry leaves the empty item
                }
            }

            String url = UrlBuilder.buildSettlementUrl(login.getSessionId(), settlementId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (this.view != null) {
                // The loading dialog appears only when there is no cached settlement, so cached
                // data stays usable without a blocking dialog.
                if (cached.getSettlement() == null) {
                    this.view.showError(SessionStore.getText("LOADING"));
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", settlementId);
            // The raw cached text (possibly null) is kept for the comparison in
            // onSettlementItemByBundleLoaded.
            bundle.putString("cache", settlementItemString);
            bundle.putString("user_id", login.getId());
            SettlementItemByBundleRequest.loadSettlementItemByBundle(url, bundle, this);
        }

        return cached;
    }

    @Override
    public void approveSettlement(String approverId, String settlementId, String reason) {
        ResponseLogin login = getLogin();
        if (login != null) {
            if (this.view != null) {
                // showError is the presenter's route to the loading dialog, not an error display.
                this.view.showError(SessionStore.getText("LOADING"));
            }

            // Approval passes an empty reason. The reject path calls the same method with the
            // typed note as the reason.
            String url = UrlBuilder.buildReviewSettlementUrl(login.getSessionId(), settlementId, approverId, reason, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            Bundle bundle = new Bundle();
            bundle.putString("id", settlementId);
            bundle.putString("user_id", login.getId());
            SettlementDetailRequest.loadSettlementDetail(url, bundle, this);
        }
    }

    @Override
    public void attachPresenter(SettlementDetailPresenterContract view) {
        this.view = view;
    }

    @Override
    public void sendSettlement(String settlementId, String supervisorId) {

        ResponseLogin login = getLogin();
        if (login != null) {
            if (this.view != null) {
                // Shows the "SENDING" text in the loading dialog until the status callback or
                // failureCall.
                this.view.showError(SessionStore.getText("SENDING"));
            }

            String url = UrlBuilder.buildSendSettlementUrl(login.getSessionId(), settlementId, supervisorId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            Bundle bundle = new Bundle();
            bundle.putString("id", settlementId);
            bundle.putString("user_id", login.getId());
            // The reply arrives in onSettlementStatusLoaded, which caches it under the same key.
            SettlementStatusRequest.loadSettlementStatus(url, bundle, this);
        }
    }

    public ResponseLogin getLogin() {
        // Looked up on every call, so a logout stops later requests.
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException ex) {
        if (this.view != null) {
            // Loading is closed before the error is handed on, the same order as the add model.
            this.view.finishLoading();
            this.view.errorService(ex);
        }
    }
}
