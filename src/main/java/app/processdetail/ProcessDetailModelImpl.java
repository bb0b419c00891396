/*
 * Serves process detail cache first. fetchProcessDetail parses the JSON cached for this process
 * and login, returns it at once, and requests the server copy, sending the cached string along in
 * a Bundle. onSuccess compares the raw response with that string and only stores and delivers it
 * when it differs; either way, it ends loading on the view. sendComment fires a service call whose
 * result onResult ignores. Callbacks reach the screen only after setView; with no login, both
 * requests are skipped and fetch returns null.
 */
package app.processdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseDetailProcess;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.network.ServiceCall;
import app.network.UserInfoAction;

public class ProcessDetailModelImpl implements ProcessDetailModel, UserInfoAction.Callback, ServiceCall.Callback {

    private final Context context;
    private final DbHelper service;
    private ProcessDetailCallback view;

    public ProcessDetailModelImpl(Context context) {
        this.context = context;
        service = DbHelper.getInstance(context);
    }

    // Returns the cached detail right away and requests a fresh copy from the server.
    @Override
    public ResponseDetailProcess fetchProcessDetail(final String process_instance_id) {
        ResponseLogin login = getLogin();
        ResponseDetailProcess dp = null;
        if (login != null) {
            // The key combines the process id with the login id, so each user has separate cached
            // detail.
            final String cache = service.getValue(CacheKeys.processDetailKey(process_instance_id, login.getId()));
            try {
                // A parse failure is only logged; dp stays null and the server request is still
                // made.
                dp = JsonResponseParser.parseDetailProcess(cache);
            } catch (HappyException e) {
                e.printStackTrace();
            }
            final String url = UrlBuilder.processDetailUrl(login.getSessionId(), process_instance_id, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            // The loading message appears only when nothing is cached, because a cached copy is
            // already being returned.
            if (TextUtils.isEmpty(cache) && view != null)
                view.showMessage(SessionStore.getText("LOADING"));
            Bundle bundle = new Bundle();
            // The cached string travels with the request so that onSuccess can tell whether the
            // server sent anything new.
            bundle.putString("cache", cache);
            UserInfoAction.request(url, bundle, this);
        }
        return dp;
    }

    @Override
    public void setView(ProcessDetailCallback callback) {
        this.view = callback;
    }

    @Override
    public void sendComment(String processId, String comment) {
        ResponseLogin login = getLogin();
        if (login != null) {
            final String url = UrlBuilder.sendCommentUrl(login.getSessionId(), processId, comment, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            ServiceCall.request(url, this);
        }
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public void onResult(BaseDto baseDto) {

    }

    // Only caches and delivers the response when it differs from the cached copy.
    @Override
    public void onSuccess(ResponseDetailProcess dto, Bundle params, String raw) {
        // If the raw response equals the cached string, nothing has changed, so the view is not
        // rebuilt. When nothing was cached, the stored value is null, so any response counts as
        // new.
        if (view != null && !raw.equals(params.getString("cache"))) {
            ResponseLogin login = getLogin();
            if (login != null && dto.getProcess() != null) {
                // The cache entry is keyed by the id in the response's process and the current
                // login.
                service.putValue(CacheKeys.processDetailKey(dto.getProcess().getId(), login.getId()), raw);
            }
            view.onProcessLoaded(dto);
        }
        // Loading ends whether or not new data was delivered.
        if (view != null) {
            view.finishLoading();
        }
    }
}
