/*
 * Fetches the working-hours status for the logged-in user and keeps that user's config as JSON in
 * a local store keyed by user id. loadStatus builds the status URL from the session, app version
 * and language, tells the attached view to start loading, then sends the request with this object
 * as callback. The success and error callbacks each report to the view and then call
 * finishLoading. The view must be attached before loadStatus, or none of these calls reach it.
 */
package workinghours;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DeeplogHelper;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api3.FailureListener;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.workinghours.StatusWithBundleRequest;

import org.koin.java.KoinJavaComponent;

public class WorkingHoursModelImpl implements WorkingHoursModel, StatusWithBundleRequest.StatusWithBundleCallback, FailureListener {
    private final String tag = WorkingHoursModelImpl.class.getSimpleName();

    /**
     * Set by attachView; while null, loading messages, results and errors are all dropped.
     */
    private WorkingHoursStatusView view;

    private final DbHelper repository;
    private final Context context;

    public WorkingHoursModelImpl(Context context) {
        this.context = context;
        this.repository = DbHelper.getInstance(context);
    }

    @Override
    public void loadStatus() {
        DeeplogHelper.sendEvent(tag, "Init requestStatus");
        ResponseLogin loggedUser = getLoggedUser();
        // With no logged-in user nothing is requested, and the view neither starts nor finishes
        // loading.
        if (loggedUser != null) {
            String status_url = UrlBuilder.getAppUrlStatus(null, loggedUser.getSessionId(),
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null) {
                DeeplogHelper.sendEvent(tag, "Start Loading requestStatus");
                // In dev mode the loading text gets a numeric suffix; either way false is passed
                // as the second flag.
                view.startLoading(KoinJavaComponent.<ConfigJavaHelper>get(ConfigJavaHelper.class).getYdevMode() ? SessionStore.getText("LOADING") + " 201" : SessionStore.getText("LOADING"), false);
            }
            DeeplogHelper.sendEvent(tag, "Call requestStatus");
            // A null bundle is passed; the result comes back through onStatusWithBundleLoaded or
            // onStatusError.
            StatusWithBundleRequest.fetchStatusWithBundle(status_url, null, this);
        }
    }

    @Override
    public WorkingHoursConfig getConfig() {
        if (getLoggedUser() != null) {
            // Reads the value saved by saveConfig under the same per-user key and parses it with
            // Gson.
            return new Gson().fromJson(repository.getValue(CacheKeys.workingHoursConfigKey(getLoggedUser().getId())), WorkingHoursConfig.class);
        } else {
            return null;
        }
    }

    @Override
    public void saveConfig(WorkingHoursConfig config) {
        ResponseLogin loggedUser = getLoggedUser();
        if (loggedUser != null) {
            // Stored as JSON under the user's id, so each user keeps a separate config; with no
            // user the config is discarded.
            repository.putValue(CacheKeys.workingHoursConfigKey(loggedUser.getId()), new Gson().toJson(config));
        }
    }

    @Override
    public void attachView(WorkingHoursStatusView view) {
        this.view = view;
    }

    public ResponseLogin getLoggedUser() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException volleyError) {
        DeeplogHelper.sendEvent(tag, "failureCall");
        if (this.view != null) {
            // The error is shown before loading ends, the same order the success path uses.
            this.view.errorService(volleyError);
            DeeplogHelper.sendEvent(tag, "failureCall finishLoading");
            this.view.finishLoading();
        }
    }

    @Override
    public void onStatusError(HappyException error) {
        // Status errors take the same path as failureCall.
        failureCall(error);
    }

    @Override
    public void onStatusWithBundleLoaded(ResponseWorkingHoursStatus res, Bundle bundle) {
        DeeplogHelper.sendEvent(tag, "statusSuccess");
        if (this.view != null) {
            this.view.showStatus(res);
            DeeplogHelper.sendEvent(tag, "statusSuccess finishLoading");
            this.view.finishLoading();
        }
    }
}
