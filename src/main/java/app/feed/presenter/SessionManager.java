/*
 * Acts as the feed model over a per-user cached key-value store. It reads the logged-in user's
 * cached notifications and unread ids, saves working-hours settings, and requests a whatsup
 * response from the network at most once an hour. refresh builds the request URL and passes this
 * object as the callback. onWhatsupLoaded then caches the raw response and its arrival time, which
 * is what throttles the next refresh, and hands the parsed response to the presenter. setPresenter
 * must run first, or loaded responses are dropped. Each cached key is built from the user id, and
 * with no user the notification getters return null, "" or false.
 */
package app.feed.presenter;

import android.content.Context;
import android.os.Bundle;

import app.alerts.UnreadCounter;
import app.api.requests.WhatsupLoader;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import com.google.gson.Gson;
import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import preferences.AppPreferences;

public class SessionManager implements FeedModel, WhatsupLoader.WhatsupCallback {

    private final Context context;

    private final DbHelper preferences;

    private FeedPresenter listener;

    public SessionManager(Context context) {
        this.context = context;
        preferences = DbHelper.getInstance(context);
    }

    /**
     * With no presenter set, nothing is cached either, so the stored time stays old and the next
     * refresh asks again.
     */
    @Override
    public void onWhatsupLoaded(ResponseWhatsup response, Bundle jsonData, String rawValue) {
        if (listener != null) {
            final ResponseLogin user = getUserData();
            if (user != null) {
                preferences.putValue(CacheKeys.whatsUpKey(user.getId()), rawValue);
                // This timestamp is what refresh compares against. For example, if it is saved at
                // 10:00, a refresh at 10:30 sends no request and one at 11:01 loads again.
                preferences.putValue(CacheKeys.timeWhatsupOpenKey(user.getId()), String.valueOf(System.currentTimeMillis()));
            }
            listener.handleWhatsup(response);
        }
    }

    @Override
    public ResponseNotifications getNotifications() {
        ResponseNotifications notifications = null;
        final ResponseLogin user = getUserData();
        if (user != null) {
            notifications = preferences.getNotifications(user.getId(), 1);
        }
        return notifications;
    }

    @Override
    public String getSelectedId() {
        final ResponseLogin user = getUserData();
        if (user != null) {
            return preferences.getValue(CacheKeys.notificationNoReadKey(user.getId()));
        }
        return "";
    }

    @Override
    public boolean isLoaded() {
        final ResponseLogin user = getUserData();
        if (user != null) {
            final ResponseNotifications notifications = preferences.getNotifications(user.getId(), 1);
            final String existingIds = preferences.getValue(CacheKeys.notificationNoReadKey(user.getId()));
            // Compares the cached notifications, read the same way as getNotifications, with the
            // stored unread-id string.
            return new UnreadCounter().hasUnreadNotifications(notifications, existingIds);
        }
        return false;
    }

    @Override
    public void refresh() {
        final ResponseLogin user = getUserData();
        if (user != null) {
            final String lastCheckValue = preferences.getValue(CacheKeys.timeWhatsupOpenKey(user.getId()));
            long lastCheckTime;
            try {
                // A missing or unparsable value becomes 0, so the hour check passes and the first
                // refresh for a user requests at once if "do_login" is enabled.
                lastCheckTime = Long.parseLong(lastCheckValue);
            } catch (final Exception e) {
                lastCheckTime = 0;
            }
            final long currentTime = System.currentTimeMillis();
            // 60 * 60 * 1000 = 3,600,000 ms. The difference must be strictly greater than this.
            long OneHour = 60 * 60 * 1000;
            //Verificamos que solo se actualice una vez por hora.
            if (currentTime - lastCheckTime > OneHour && AppPreferences.isEnabled("do_login")) {
                final String existingIds = preferences.getStoredValue(user.getId());
                final String url = UrlBuilder.buildLoginUrl(user.getSessionId(), existingIds, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
                // If the load ends in failureCall or onError, neither stores anything, so the
                // stored time is unchanged and the next refresh retries.
                WhatsupLoader.load(url, null, this);
            }
        }
    }

    @Override
    public void failureCall(HappyException e) {
        //We do nothing here
    }

    @Override
    public void setWorkingHoursStatus(final boolean status, final WorkingHoursConfig config) {
        // The flag is saved even without a user, but the configuration is saved only for a user.
        AppPreferences.setEnabled("working_hours_intro_enabled", status);
        final ResponseLogin user = getUserData();
        if (user != null) {
            //Se salva la configuración.
            String workingHoursConfiguration = new Gson().toJson(config);
            preferences.putValue(CacheKeys.workingHoursConfigKey(user.getId()), workingHoursConfiguration);
        }
    }

    @Override
    public ResponseLogin getUserData() {
        // Looked up again on every call, so each method sees the current login.
        return ResponseLogin.getInstance(context);
    }

    @Override
    public boolean isCheckedIn() {
        return AppPreferences.isEnabled("working_hours_intro_viewed");
    }

    @Override
    public boolean isWallEnabled() {
        return AppPreferences.isEnabled("intent_consumed");
    }

    @Override
    public void setPresenter(FeedPresenter presenter) {
        listener = presenter;
    }

    @Override
    public boolean isTimeTracked() {
        ResponseLogin user = getUserData();
        // True when there is no user or the state is anything but 1.
        return !(user != null && user.getState() == 1);
    }

    @Override
    public void onError(final HappyException ignored) {
        //We do nothing here.
    }
}
