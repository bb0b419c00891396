/*
 * Serves the settings presenter by turning each call into a request URL, built from the stored
 * login session, app version code and app language, and handing it to a request helper with this
 * object as listener. A request is skipped when no login data is available; otherwise startLoading
 * is reported first. Each success callback forwards its result to the presenter and then calls
 * finishLoading, and failures go through failureCall, which reports the error before
 * finishLoading. loadWorkingHoursStatus requests the ticket-record URL, while loadRegisterReminder
 * requests the working-hours status URL.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings;

import android.content.Context;
import android.os.Bundle;

import app.cache4.DbHelper;
import app.api.requests.NotificationSettingsRequest;
import app.api.requests.NotificationSettingsUpdateCall;
import app.ticket.TicketRecordRequest;
import app.workinghours.StatusWithBundleRequest;

import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotificationSettings;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

class WorkingHoursSettingsRepositoryImpl implements WorkingHoursSettingsRepository, NotificationSettingsUpdateCall.NotificationSettingsUpdateCallback, NotificationSettingsRequest.NotificationSettingsCallback, TicketRecordRequest.TicketRecordCallback, StatusWithBundleRequest.StatusWithBundleCallback {

    /**
     * Obtained from DbHelper.getInstance; the request methods use locals of the same name that
     * hold the ResponseLogin instead.
     */
    private final DbHelper loginData;
    private final Context context;
    /**
     * Set by the presenter right after construction; every callback below checks it for null
     * before use.
     */
    private WorkingHoursSettingsCallback callback;

    public WorkingHoursSettingsRepositoryImpl(Context context) {
        this.context = context;
        loginData = DbHelper.getInstance(context);
    }

    /*-------------------------
        Repository Methods
    =========================*/

    @Override
    public void setCallback(WorkingHoursSettingsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadWorkingHoursStatus(int mode) {
        // When getUserData gives null, nothing is requested and no callback, not even
        // errorService, reaches the presenter.
        ResponseLogin loginData = getUserData();
        if (loginData != null) {
            String url = UrlBuilder.buildTicketRecordUrl(loginData.getSessionId(), mode, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (callback != null) {
                callback.startLoading(SessionStore.getText("LOADING"), false);
            }
            // The ticket record answer arrives in onRecordLoaded, or in failureCall on error.
            TicketRecordRequest.loadTicketRecord(url, null, this);
        }
    }

    @Override
    public void saveNotificationSetting(NotificationType notificationType, boolean toggled, int soundType, String areaID) {
        ResponseLogin loginData = getUserData();
        if (loginData != null) {
            // Only the numeric type of notificationType goes into the URL, together with the
            // toggle, sound type and area id.
            String url = UrlBuilder.buildSaveNotificationUrl(
                    loginData.getSessionId(),
                    null,
                    notificationType.getType(),
                    toggled,
                    soundType,
                    areaID,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );

            if (callback != null) {
                callback.startLoading(SessionStore.getText("LOADING"), false);
            }
            // Saving uses NotificationSettingsRequest while loading uses
            // NotificationSettingsUpdateCall; both notification callbacks below forward to
            // onNotificationSettingsLoaded.
            NotificationSettingsRequest.fetchNotificationSettings(url, this);
        }
    }

    @Override
    public void loadNotificationSettings() {
        ResponseLogin loginData = getUserData();
        if (loginData != null) {
            String url = UrlBuilder.buildNotificationSettingsUrl(
                    loginData.getSessionId(),
                    null,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );

            if (callback != null) {
                callback.startLoading(SessionStore.getText("LOADING"), false);
            }
            NotificationSettingsUpdateCall.fetch(url, this);
        }
    }

    @Override
    public void loadRegisterReminder() {
        ResponseLogin loginData = getUserData();
        if (loginData != null) {
            String url = UrlBuilder.buildWorkingHoursStatusUrl(
                    null,
                    loginData.getSessionId(),
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );

            if (callback != null) {
                callback.startLoading(SessionStore.getText("LOADING"), false);
            }
            // The answer arrives in onStatusWithBundleLoaded, or in onStatusError on failure.
            StatusWithBundleRequest.fetchStatusWithBundle(url, null, this);
        }
    }

    /*-------------------------
            Callbacks
    =========================*/

    @Override
    public void onStatusWithBundleLoaded(ResponseWorkingHoursStatus statusResponse, Bundle bundle) {
        if (callback != null) {
            // The result is passed first and finishLoading second, so the presenter has recorded
            // the response before the loading dialog is hidden.
            callback.onStatusLoaded(statusResponse);
            callback.finishLoading();
        }
    }

    @Override
    public void onStatusError(HappyException error) {
        failureCall(error);
    }

    @Override
    public void onRecordLoaded(ResponseTicketTypes responseTicketTypes, Bundle bundle, String key) {
        if (callback != null) {
            // Only whether the ticket-type list is empty is passed on; the presenter uses it to
            // decide on the report option.
            callback.onTicketTypesChecked(responseTicketTypes.getTicketTypes().isEmpty());
            callback.finishLoading();
        }
    }

    @Override
    public void onSettingsLoaded2(ResponseNotificationSettings response) {
        if (callback != null) {
            callback.onNotificationSettingsLoaded(response);
            callback.finishLoading();
        }
    }

    @Override
    public void onSettingsUpdated(ResponseNotificationSettings response) {
        // Handled exactly like onSettingsLoaded2, so the presenter cannot tell which of the two
        // calls produced the response.
        if (callback != null) {
            callback.onNotificationSettingsLoaded(response);
            callback.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException error) {
        // Reached directly and from onStatusError; the presenter counts the error as a received
        // response.
        if (callback != null) {
            callback.errorService(error);
            callback.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData() {
        // Asks ResponseLogin.getInstance on each call; this class keeps no copy of the login data.
        return ResponseLogin.getInstance(context);
    }
}
