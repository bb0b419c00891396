/*
 * Data side of the schedule screen. The config is kept as JSON in a key-value cache under a key
 * built from the logged-in user's id. Each change method builds a URL carrying the session id, app
 * version code and language, asks the presenter to show a loading message, and fires a request
 * with this object as its callback. The callbacks pass a non-null config on to the presenter,
 * which caches it, and then end loading; failures show the error instead. Without a logged-in user
 * nothing is sent.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings.wh_schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import app.workinghours.RemoveTimeslotRequest;
import app.workinghours.ResetTimeslotsRequest;
import app.workinghours.ConfigWithBundleRequest;
import app.workinghours.WorkingHoursConfigRequest;

import com.google.gson.Gson;
import com.valtevel.brasarex.beans.Timeslot;
import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

class ScheduleRepository implements ScheduleModel, WorkingHoursConfigRequest.ConfigWithDialogCallback, RemoveTimeslotRequest.ConfigAltCallback, ResetTimeslotsRequest.ConfigSecondCallback, ConfigWithBundleRequest.ConfigWithBundleCallback {

    private final Context context;
    private final DbHelper dbHelper;
    /**
     * Set by setPresenter after construction; every callback and loading call here is skipped
     * while it is null.
     */
    private SchedulePresenter presenter;

    public ScheduleRepository(Context ctx) {
        this.context = ctx;
        this.dbHelper = DbHelper.getInstance(ctx);
    }

    /**
     * Current login, whose id keys the cache and whose session id goes into each request URL; the
     * request methods send nothing when it is null.
     */
    public ResponseLogin h() {
        return ResponseLogin.getInstance(this.context);
    }

    @Override
    public void setPresenter(SchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public WorkingHoursConfig loadConfig() {
        final String json = dbHelper.getValue(CacheKeys.workingHoursConfigKey(h().getId()));

        return new Gson().fromJson(json, WorkingHoursConfig.class);
    }

    @Override
    public void saveConfig(WorkingHoursConfig config) {
        // Overwrites the cached JSON, so the next loadConfig sees the latest config returned by
        // the server.
        dbHelper.putValue(CacheKeys.workingHoursConfigKey(h().getId()), new Gson().toJson(config));
    }

    @Override
    public void updateWeekday(int day, boolean active) {
        ResponseLogin currentUser = h();

        if (currentUser != null) {
            final String url = UrlBuilder.getUpdateWeekdayUrl(currentUser.getSessionId(), AppColors.previousValue(AppColors.nextCyclicValue(day)), active ? 1 : 0, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            if (presenter != null) {
                presenter.startLoading(SessionStore.getText("SENDING"), false);
            }

            // The raw day and flag travel with the request so onConfigWithBundleLoaded can hand
            // them to onWeekdayUpdated, while the URL carries the converted day value; these keys
            // must match the ones read back there.
            Bundle params = new Bundle();
            params.putInt("weeday", day);
            params.putBoolean("checked", active);

            ConfigWithBundleRequest.fetchConfigWithBundle(url, params, this);
        }
    }

    @Override
    public void saveTimeslots(ArrayList<Timeslot> timeslots, AlertDialog alertDialog) {
        ResponseLogin currentUser = h();

        if (currentUser != null) {
            final String url = UrlBuilder.getSaveTimeslotsUrl(currentUser.getSessionId(), timeslots, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            if (presenter != null) {
                presenter.startLoading(SessionStore.getText("LOADING"), false);
            }

            // The timeslot dialog is passed along so it is closed only once the save returns a
            // config.
            WorkingHoursConfigRequest.fetchConfigWithDialog(url, alertDialog, this);
        }
    }

    @Override
    public void deleteTimeslot(int id) {
        ResponseLogin currentUser = h();

        if (currentUser != null) {
            final String url = UrlBuilder.getDeleteTimeslotUrl(currentUser.getSessionId(), id, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            if (presenter != null) {
                presenter.startLoading(SessionStore.getText("SENDING"), false);
            }

            RemoveTimeslotRequest.fetchConfigAlt(url, this);
        }
    }

    @Override
    public void requestReset() {
        ResponseLogin currentUser = h();

        if (currentUser != null) {
            final String url = UrlBuilder.getResetScheduleUrl(currentUser.getSessionId(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            if (presenter != null) {
                presenter.startLoading(SessionStore.getText("SENDING"), false);
            }

            ResetTimeslotsRequest.fetchConfigSecond(url, this);
        }
    }

    @Override
    public void onConfigWithDialogLoaded(WorkingHoursConfig config, AlertDialog alertDialog) {
        if (presenter != null) {
            // On a null config the dialog stays open so the user can try again; loading is ended
            // in both cases.
            if(config != null) {
                if(alertDialog != null) {
                    alertDialog.dismiss();
                }
                presenter.onConfigUpdated(config);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void onConfigAltLoaded(WorkingHoursConfig config) {
        if (presenter != null) {
            if(config != null) {
                presenter.onConfigUpdated(config);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void onConfigSecondLoaded(WorkingHoursConfig config) {
        if (presenter != null) {
            if(config != null) {
                presenter.onConfigUpdated(config);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (presenter != null) {
            presenter.errorService(error);
            presenter.finishLoading();
        }
    }

    @Override
    public void onConfigWithBundleLoaded(WorkingHoursConfig config, Bundle params) {
        if (presenter != null) {
            if(config != null) {
                // Example: switching day 3 on stores weeday=3 and checked=true, which arrive here
                // unchanged.
                presenter.onWeekdayUpdated(config, params.getInt("weeday"), params.getBoolean("checked"));
            }
            presenter.finishLoading();
        }
    }

}
