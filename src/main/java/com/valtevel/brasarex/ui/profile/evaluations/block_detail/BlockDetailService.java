/*
 * Sends a block's answers or an order request over the network and reports the outcome to one
 * BlockDetailListener. Each send reads the stored login first; with no login nothing is sent and
 * no callback fires. Otherwise it builds a URL from the session id, ids, answers, app language and
 * version code, tells the listener that loading started, and sends a Bundle carrying a "finish"
 * flag with the call. The flag comes back in onSuccess, where it tells the listener whether to
 * close the screen. A failure is passed to errorService, and in both cases finishLoading follows.
 */
package com.valtevel.brasarex.ui.profile.evaluations.block_detail;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.DbHelper;

import blockdetail.BlockDetailListener;
import blockdetail.BlockDetailRepository;

import java.util.ArrayList;

import network.BlockAnswersCall;
import network.BlockOrderCall;

/**
 * Passed as the callback to both BlockAnswersCall and BlockOrderCall, so both results arrive in
 * onSuccess or failureCall.
 */
class BlockDetailService implements BlockDetailRepository, BlockOrderCall.Callback {

    private final Context context;
    private final DbHelper session;
    private BlockDetailListener listener;

    public BlockDetailService(Context context) {
        this.context = context;
        this.session = DbHelper.getInstance(context);
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void saveAnswers(int userPeriodCompletedId, int blockId, ArrayList answers, String comment, boolean mustFinish) {
        ResponseLogin login = getLogin();
        // Without a stored login the method returns quietly: no loading dialog, no request, no
        // callback.
        if (login != null) {
            String url = UrlBuilder.getBlockAnswersUrl(login.getSessionId(), userPeriodCompletedId, blockId, answers, comment, ContextUtils.getAppLanguage(context), ContextUtils.getAppVersionCode(context));
            // Without a listener the request is still sent, but its result is dropped in the
            // callbacks.
            if (listener != null) {
                listener.startLoading(SessionStore.getText("LOADING"), false);
            }
            Bundle b = new Bundle();
            // The flag travels with the request and returns in the extras of onSuccess, which
            // reads it back under the same key.
            b.putBoolean("finish", mustFinish);
            BlockAnswersCall.send(url, b, this);
        }
    }

    @Override
    public void setListener(BlockDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendOrder(int userPeriodCompletedId, int blockId, ArrayList answers, boolean mustFinish) {
        ResponseLogin session = getLogin();
        if (session != null) {
            String url = UrlBuilder.getBlockOrderUrl(session.getSessionId(), userPeriodCompletedId, blockId, answers, ContextUtils.getAppLanguage(context), ContextUtils.getAppVersionCode(context));
            if (listener != null) {
                listener.startLoading(SessionStore.getText("LOADING"), false);
            }
            Bundle b = new Bundle();
            b.putBoolean("finish", mustFinish);
            BlockOrderCall.send(url, b, this);
        }
    }

    @Override
    public void onSuccess(UserPeriodComplete userPeriodComplete, Bundle extras) {
        if (listener != null) {
            // getBoolean gives false when the key is absent, so the screen then stays open.
            boolean saveAnswers = extras.getBoolean("finish");
            // onSaved runs before the loading dialog is hidden, including when it finishes the
            // activity.
            listener.onSaved(userPeriodComplete, saveAnswers);
            listener.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException ex) {
        if (listener != null) {
            // The error is shown first, then the loading dialog is hidden.
            listener.errorService(ex);
            listener.finishLoading();
        }
    }
}
