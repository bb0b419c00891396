/*
 * Sends requests to load the notification settings, change one notification type or set quiet
 * hours, and relays the results to an attached presenter. Each request builds its URL from the
 * current login's session id plus the app version code and language, tells the presenter to start
 * loading, then starts a network call with this object as the callback. The success callbacks all
 * pass the response to onSettingsLoaded and then end loading. failureCall reports the error and
 * then ends loading. Requests do nothing when there is no current login, and without
 * attachPresenter the results are dropped.
 */
package com.valtevel.brasarex.ui.settings_notifications;

import android.content.Context;

import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotificationSettings;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;

import app.api.requests.NotificationSettingsRequest;
import app.api.requests.NotificationSettingsCall;
import app.api.requests.NotificationSettingsUpdateCall;

import app.cache4.DbHelper;

/**
 * Implements the requests to fetch and update the notification settings.
 */
class NotificationSettingsRepositoryImpl implements NotificationSettingsRepository, NotificationSettingsUpdateCall.NotificationSettingsUpdateCallback, NotificationSettingsRequest.NotificationSettingsCallback, NotificationSettingsCall.NotificationSettingsCallback {

    /**
     * Used to look up the current login and to read the app version code and language for each
     * URL.
     */
    private final Context context;
    /**
     * Null until attachPresenter is called; every use checks for null.
     */
    private NotificationSettingsPresenter presenter;
    private final DbHelper session;

    public NotificationSettingsRepositoryImpl(Context c) {
        context = c;
        session = DbHelper.getInstance(c);
    }

    @Override
    public void fetchSettings(final boolean areaId) {
        // With no current login, the method returns before loading starts, so the presenter gets
        // neither startLoading nor finishLoading.
        ResponseLogin user = getCurrentLogin();
        if (user == null) return;

        // build URL
        String urlSettings = UrlBuilder.buildSettingsUrl(user.getSessionId(),
                null,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context));

        // Update requests show "SENDING" while this load shows "LOADING"; both pass false as the
        // second argument.
        if (presenter != null) presenter.startLoading(SessionStore.getText("LOADING"), false);
        // The response comes back later through one of the callback methods below, since this
        // object is the callback.
        NotificationSettingsUpdateCall.fetch(urlSettings, this);
    }

    @Override
    public void updateType(NotificationType notificationType, boolean active, int newValue, String areaId, String expiration) {

        ResponseLogin user = getCurrentLogin();
        // As in fetchSettings, a missing login ends the call with no loading and no callback.
        if (user == null) return;

        // build URL
        String url = UrlBuilder.buildNotificationTypeUrl(user.getSessionId(),
                areaId,
                notificationType.getType(),
                active,
                newValue,
                expiration,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context));

        if (presenter != null) presenter.startLoading(SessionStore.getText("SENDING"), false);
        // areaId and expiration go into the URL as given, so null values are passed straight to
        // the URL builder.
        NotificationSettingsRequest.fetchNotificationSettings(url, this);
    }

    @Override
    public void updateArea(String dateFrom, String dateTo) {
        ResponseLogin user = getCurrentLogin();
        // As in fetchSettings, a missing login ends the call with no loading and no callback.
        if (user == null) return;

        // build URL
        String url = UrlBuilder.buildQuietHoursUrl(user.getSessionId(),
                dateFrom,
                dateTo,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context));
        if (presenter != null) presenter.startLoading(SessionStore.getText("SENDING"), false);
        // The updated settings come back as a full settings response and are shown the same way as
        // a fresh load.
        NotificationSettingsCall.fetch(url, this);
    }

    @Override
    public void attachPresenter(final NotificationSettingsPresenter presenter) {
        // Replaces any earlier presenter; callbacks read the field when they arrive, so they reach
        // whichever presenter is attached at that moment.
        this.presenter = presenter;
    }

    @Override
    public void onSettingsUpdated(ResponseNotificationSettings response) {
        if (presenter != null) {
            // The settings are handed over before loading ends, so the screen is updated before
            // the loading dialog closes.
            presenter.onSettingsLoaded(response);
            presenter.finishLoading();
        }
    }

    @Override
    public void onSettingsLoaded2(ResponseNotificationSettings response) {
        // Same handling as onSettingsUpdated, so the screen reacts the same way whichever call
        // answered.
        if (presenter != null) {
            presenter.onSettingsLoaded(response);
            presenter.finishLoading();
        }
    }
    @Override
    public void onSettingsLoaded(ResponseNotificationSettings response) {
        // Same handling as the other two success callbacks.
        if (presenter != null) {
            presenter.onSettingsLoaded(response);
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if (presenter != null) {
            // A single failure callback serves all three calls; the error is reported first and
            // loading is ended even then.
            presenter.errorService(e);
            presenter.finishLoading();
        }
    }

    /**
     * Gets the current logged in user.
     */
    public ResponseLogin getCurrentLogin() {
        // Read again on every request instead of cached, so a login that changes while the screen
        // is open is picked up; the result can be null.
        return ResponseLogin.getInstance(context);
    }
}
