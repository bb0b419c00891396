/*
 * Serves the what's up screen's data from the DbHelper cache and AppPreferences, and reloads the
 * summary through WhatsupLoader with itself as the callback. release sets the refreshing flag
 * before the request, and onWhatsupLoaded or onError clear it, so at most one reload runs at a
 * time. Results go to the presenter given to attach; start also needs attach first, because it
 * asks that presenter for its activity.
 */
package app.whatsup;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.beans.PostponeSurvey;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.api.requests.WhatsupLoader;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.session.LogoutType;
import app.session.SessionManager;

import preferences.AppPreferences;

/**
 * The "what's up" screen's data, kept in the app's cache and preferences; the summary is reloaded
 * through WhatsupLoader and handed to the presenter.
 */
public class WhatsupModelImpl implements WhatsupModel, WhatsupLoader.WhatsupCallback {

    private final Context context;
    private final DbHelper storage;
    private WhatsupPresenter presenter;
    private boolean refreshing = false;

    public WhatsupModelImpl(Context context) {
        this.context = context;
        this.storage = DbHelper.getInstance(context);
    }

    @Override
    public void attach(WhatsupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    /**
     * The key is per user: user id 42 gives "whatsup_wh_update42", and with no logged user it has
     * no suffix at all.
     */
    private String lastUpdateKey() {
        ResponseLogin user = getUserData();
        return "whatsup_wh_update" + (user == null ? "" : user.getId());
    }

    @Override
    public String getLastUpdateTime() {
        return AppPreferences.getString(lastUpdateKey());
    }

    @Override
    public void setLastUpdateTime(long time) {
        // The time is stored as the decimal text of the long, which is what getLastUpdateTime
        // returns.
        AppPreferences.putString(lastUpdateKey(), String.valueOf(time));
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public PostponeSurvey getPostponeSurvey() {
        return storage.getPostponeSurvey();
    }

    @Override
    public void savePostponeSurvey(ArrayList list) {
        storage.savePostponeSurvey(list);
    }

    @Override
    public void release() {
        ResponseLogin user = getUserData();
        // In these cases it returns without any callback, so the presenter hears nothing, not even
        // an error.
        if (user == null || user.isAccessRestricted() || refreshing) {
            return;
        }
        // Set before the request so a second call made before the reply returns at the guard
        // above.
        refreshing = true;
        storage.putValue(CacheKeys.timeWhatsupOpenKey(user.getId()), String.valueOf(System.currentTimeMillis()));
        // No saved result is sent, so the server answers with the whole summary.
        String url = UrlBuilder.buildWhatsupUrl(user.getSessionId(), "", ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        WhatsupLoader.load(url, new Bundle(), this);
    }

    @Override
    public void start() {
        new SessionManager(presenter.getActivity(), getUserData()).requestLogout(true, LogoutType.NORMAL);
    }

    @Override
    public void onWhatsupLoaded(ResponseWhatsup dto, Bundle extras, String json) {
        refreshing = false;
        ResponseLogin user = getUserData();
        if (user != null) {
            // The raw reply is cached only when a user is still logged in when it arrives.
            storage.putValue(CacheKeys.whatsUpKey(user.getId()), json);
        }
        if (presenter != null) {
            presenter.loadWhatsup(dto);
        }
    }

    @Override
    public void onError(HappyException exception) {
        refreshing = false;
        if (presenter != null) {
            presenter.errorService(exception);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        // Routed through onError so the refreshing flag is cleared on this path too.
        onError(exception);
    }
}
